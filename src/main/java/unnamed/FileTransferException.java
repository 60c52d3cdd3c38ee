/*
 * IOException whose message comes from FileErrorMessages.format applied to both files and the
 * reason; file is checked for null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public class FileTransferException extends IOException {
  public FileTransferException(File file, File other, String reason) {
    super(FileErrorMessages.format(file, other, reason));
    Intrinsics.checkNotNullParameter(file, "file");
  }
}
