/*
 * Message of a FileTransferException: the file, then " -> " and the other file when there is one,
 * then ": " and the reason when there is one.
 */
package unnamed;

import java.io.File;

final class FileErrorMessages {
  private FileErrorMessages() {
  }

  static String format(File file, File other, String reason) {
    StringBuilder sb = new StringBuilder(file.toString());
    if (other != null) {
      sb.append(" -> ").append(other);
    }
    if (reason != null) {
      sb.append(": ").append(reason);
    }
    return sb.toString();
  }
}
