/*
 * Accepts only a directory named exactly "data" that holds at least one entry. The filter keeps no
 * state, so the shared INSTANCE serves every caller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.io.FileFilter;

final class NonEmptyDataDirFilter implements FileFilter {
    public static final NonEmptyDataDirFilter INSTANCE = new NonEmptyDataDirFilter();

    @Override
    public final boolean accept(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (!file.isDirectory() || !Intrinsics.areEqual(file.getName(), "data")) {
            return false;
        }
        File[] listFiles = file.listFiles();
        Intrinsics.checkNotNullExpressionValue(listFiles, "file.listFiles()");
        return !(listFiles.length == 0);
    }
}
