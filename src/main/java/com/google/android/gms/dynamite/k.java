package com.google.android.gms.dynamite;

/** Version selection result. */
public final class k {
  public int a = 0;
  public int b = 0;
  /**
   * c stays 0 unless g sets it to 1 or -1.
   */
  public int c = 0;
}
