/*
 * Login-side logger singleton: error writes to the Android log under tag "--login-log--" only
 * while the private enabled flag is true, and debug discards its message.
 */
package androidx.core.login;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LoginLogger {

  public static final LoginLogger instance = new LoginLogger();

  private static boolean enabled;

  private LoginLogger() {
  }

  public final void error(String msg) {
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    if (enabled) {
      Log.e("--login-log--", msg);
    }
  }

  public final void debug(String msg) {
    Intrinsics.checkParameterIsNotNull(msg, "msg");
    // Debug messages are not printed.
  }

}
