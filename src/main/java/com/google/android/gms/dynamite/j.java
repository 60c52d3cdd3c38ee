package com.google.android.gms.dynamite;

import android.content.Context;

/** Source of the module versions compared by {@link g}. */
public interface j {
  /**
   * g stores this result in k.b, and stores b's result in k.a.
   */
  int a(Context context, String moduleName, boolean logExceptions);

  int b(Context context, String moduleName);
}
