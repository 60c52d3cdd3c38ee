/*
 * Single shared filename filter with no state of its own; accept returns whatever
 * ReportFileManager.acceptFileName decides for that directory and name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * {@link FilenameFilter} that delegates to {@link ReportFileManager}.
 */
final class NameFilter implements FilenameFilter {

    private static final NameFilter instance = new NameFilter();

    /**
     * Private, so getInstance returns the only instance.
     */
    private NameFilter() {
    }

    public static FilenameFilter getInstance() {
        return instance;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return ReportFileManager.acceptFileName(dir, filename);
    }
}
