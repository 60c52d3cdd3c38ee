/*
 * Shows a limited-time free promotion screen whose tip text includes an end time taken from the
 * launching intent. `launch` puts that end time in an extra, and `onCreate` reads it back.
 * `onCreate` then sets up the window and status bar, wires the action and close buttons, and
 * stores the root view. It also posts a `PostLayoutRunnable` to the main looper, so that runnable
 * runs only after `onCreate` has returned.
 */
package com.zaldadex.workout.limitedtimefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BaseContextWrapper;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;

public class LimitedFreeActivity extends AppCompatActivity {

  /**
   * On API 28 and later, lets the window draw into the short-edge display cutout and makes the
   * status bar translucent. Older versions are left unchanged, and any exception is printed
   * instead of thrown.
   */
  public static void setCutoutMode(Activity activity) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setAttributes(lp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores `endDate` under "extra_end_time", which `onCreate` reads back. `setFlags` replaces any
   * existing flags with `SINGLE_TOP`, and a failed start is only printed.
   */
  public static void launch(Context context, String endDate) {
    try {
      Intent intent = new Intent(context, LimitedFreeActivity.class);
      intent.putExtra("extra_end_time", endDate);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(BaseContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_limited_free);
    setCutoutMode(this);
    StatusBarUtil.setupStatusBar(this);

    // Default used only when the intent lacks the extra; an extra that is present but null is
    // passed to the format string as null.
    String endTime = "2020-07-01";
    if (getIntent() != null
        && getIntent().hasExtra("extra_end_time")) {
      endTime = getIntent().getStringExtra("extra_end_time");
    }
    ((TextView) findViewById(R.id.lf_tv_tip_2))
        .setText(getString(R.string.free_tip_2, endTime));

    // `rootView` is assigned before the post, and the posted runnable runs on a later main-loop
    // pass, so the field is already set when it runs.
    initRootView();
    postToMainThread();

    findViewById(R.id.tv_btn).setOnClickListener(
        new ActionButtonClickListener(this)
    );

    findViewById(R.id.iv_close).setOnClickListener(
        new CloseClickListener(this)
    );

    // Use a shorter banner on narrow screens
    int width = ScreenUtils.getScreenWidth(this);
    // The width is in pixels; under 1000 the banner gets the `dp_150` height converted to pixels.
    // The LayoutParams object is edited in place before the first layout pass, which picks up the
    // new height.
    if (width < 1000) {
      int height = (int) this.getResources().getDimension(R.dimen.dp_150);
      ViewGroup.LayoutParams layoutParams = findViewById(R.id.iv_banner).getLayoutParams();
      layoutParams.height = height;
    }

  }

  private void initRootView() {
    View view = findViewById(R.id.ly_root);
    this.rootView = view;
  }

  private void postToMainThread() {
    new Handler(Looper.getMainLooper()).post(
        new PostLayoutRunnable(this)
    );
  }

  View rootView;
}
