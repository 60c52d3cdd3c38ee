/*
 * Describes a downloadable data package by URL, local file, file name and version, and tells
 * whether it has been extracted. hasExtractedData looks in the download file's directory for a
 * non-empty subdirectory named data.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public abstract class DownloadedDataChecker {
    private int version;

    public DownloadedDataChecker(int version, int fallbackVersion) {
        this.version = version;
    }

    abstract public String getUrl();

    abstract public File getDownloadFile();

    abstract public String getFileName();

    public int getVersion() {
        return this.version;
    }

    public final boolean hasExtractedData() {
        File[] dataDirs = getDownloadFile().getParentFile().listFiles(NonEmptyDataDirFilter.INSTANCE);
        // listFiles returns null when the directory is missing or unreadable, which counts as not
        // extracted.
        if (dataDirs == null) {
            return false;
        }
        Intrinsics.checkNotNullExpressionValue(dataDirs, "downloadFile().parentFil\u2026().isNotEmpty()\n        }");
        return !(dataDirs.length == 0);
    }

    /** The downloaded file, under the name the downloaders call. */
    public final File downloadFile() {
        return getDownloadFile();
    }
}
