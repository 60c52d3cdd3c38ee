/*
 * Checked exception carrying a required, non-null message describing a sync conflict.
 */
package androidx.core.userdata.sync;

import kotlin.jvm.internal.Intrinsics;

public final class SyncConflictException extends Exception {

  public SyncConflictException(String msg) {
    super(msg);
    Intrinsics.checkParameterIsNotNull(msg, "msg");
  }

}
