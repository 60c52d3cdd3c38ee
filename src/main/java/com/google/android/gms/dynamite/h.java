package com.google.android.gms.dynamite;

import android.database.Cursor;

/** Holds a {@link Cursor}. */
final class h {
  public Cursor a;

  private h() {}

  /**
   * The callback argument is ignored; a stays null until assigned.
   */
  h(b callback) {}
}
