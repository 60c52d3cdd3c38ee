/*
 * Kotlin FileSystemException for a file, an optional other file and an optional reason.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileEntry extends FileSystemException {

    public FileEntry(File file, File file2, String str) {
        super(file, file2, str);
        Intrinsics.checkNotNullParameter(file, "file");
    }

    public FileEntry(File file, File file2, String str, int ac, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of ac drops file2 and bit 4 drops str. For example, ac = 6 passes null for both,
        // and ac = 0 keeps both.
        this(file, (ac & 2) != 0 ? null : file2, (ac & 4) != 0 ? null : str);
    }
}
