/*
 * Checked sync exception whose message, unlike SyncConflictException's, may be null.
 */
package androidx.core.userdata.sync;

public class SyncException extends Exception {

  public SyncException(String msg) {
    super(msg);
  }

}
