/*
 * Sync-side logger singleton: error writes under tag "--sync-log--" only after setEnabled(true),
 * since the flag starts false; debug always discards its message.
 */
package androidx.core.userdata.sync;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class SyncLogger {

  public static final SyncLogger instance = new SyncLogger();

  private static boolean enabled;

  /**
   * The flag is static, so one call affects every caller.
   */
  public final void setEnabled(boolean enabled) {
    SyncLogger.enabled = enabled;
  }

  private SyncLogger() {
  }

  public final void error(String msg) {
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    if (enabled) {
      Log.e("--sync-log--", msg);
    }
  }

  public final void debug(String msg) {
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    // Debug messages are not printed.
  }

}
