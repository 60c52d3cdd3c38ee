package com.google.android.gms.dynamite;

import android.content.Context;

/** Reports a fixed value from {@link #b} and 0 from {@link #a}. */
final class i implements j {

  private final int a;

  /**
   * The second argument is ignored; b always reports version, and a always reports 0.
   */
  public i(int version, int constant) {
    this.a = version;
  }

  @Override
  public final int a(Context context, String moduleName, boolean logExceptions) {
    return 0;
  }

  @Override
  public final int b(Context context, String moduleName) {
    return a;
  }
}
