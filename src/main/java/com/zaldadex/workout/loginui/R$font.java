/*
 * Gives two bundled font files int IDs, read only as static fields.
 */
package com.zaldadex.workout.loginui;

/**
 * Font resources.
 *
 */
public final class R$font {
  public static final int lato_black = 0x7f090000;

  public static final int lato_regular = 0x7f090001;

  private R$font() {
  }
}
