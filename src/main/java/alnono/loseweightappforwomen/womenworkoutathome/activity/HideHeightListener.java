/*
 * Ends the back transition from the height page: it releases the animation lock through the
 * inherited callback, then sets the height picker's view to GONE.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;
import android.view.View;

// 返回时跳转到weight screen时
class HideHeightListener extends GuideActivity.AnimationLockListener {

  final GuideActivity activity;

  HideHeightListener(GuideActivity activity) {
    activity.super();
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // 隐藏height
    activity.heightPicker.getView().setVisibility(View.GONE);
  }
}
