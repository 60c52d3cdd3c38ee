/*
 * A smooth scroller whose pace comes from one static speed shared by every instance and whose
 * vertical snap side is fixed per instance. setSpeed, called directly or through Companion,
 * changes the pace for all instances at once.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedScroller extends LinearSmoothScroller {
  public static final Companion Companion = new Companion(null);
  /**
   * Static, so the last value set applies to every instance; it holds 0 until setSpeed is first
   * called.
   */
  private static float speed;
  private final int snapPreference;

  public SpeedScroller(Context context, int snapPreference) {
    super(context);
    this.snapPreference = snapPreference;
  }

  public static final void setSpeed(float speed) {
    SpeedScroller.speed = speed;
  }

  @Override
  protected int getVerticalSnapPreference() {
    return this.snapPreference;
  }

  @Override
  protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
    // The result is milliseconds per pixel, found as speed over screen density. Speed 100 at
    // densityDpi 400 gives 0.25 ms per pixel, so a larger speed value scrolls more slowly.
    return speed / ((float) displayMetrics.densityDpi);
  }

  @Override
  protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
    Intrinsics.checkNotNullParameter(view, "targetView");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(action, "action");
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final void setSpeed(float speed) {
      SpeedScroller.setSpeed(speed);
    }
  }
}
