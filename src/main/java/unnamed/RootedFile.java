/*
 * Exception for a file system failure on one file, with an optional other file and reason; only
 * the file must be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import kotlin.io.FileSystemException;

public final class RootedFile extends FileSystemException {
    public RootedFile(File file, File file2, String str) {
        super(file, file2, str);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
