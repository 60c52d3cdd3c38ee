package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Performs basic version comparison: {@code c} stays 0 when both values are 0, otherwise it is 1
 * when {@code b >= a} and -1 when not.
 */
final class g implements DynamiteModule.b {
  @Override
  public final k a(Context context, String moduleName, j source) {
    k result = new k();
    result.a = source.b(context, moduleName);
    result.b = source.a(context, moduleName, true);
    boolean bothMissing = result.a == 0 && result.b == 0;
    // When both versions are 0, c keeps its default 0; equal nonzero versions give 1, so ties
    // favour b.
    if (!bothMissing) {
      result.c = result.b >= result.a ? 1 : -1;
    }
    return result;
  }
}
