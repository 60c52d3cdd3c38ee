/*
 * Ends the back transition from the target weight page: it releases the animation lock through the
 * inherited callback, then sets the target weight picker's view to GONE.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;
import android.view.View;

// 返回时跳转到weight screen时
class HideTargetWeightListener extends GuideActivity.AnimationLockListener {

  final GuideActivity activity;

  HideTargetWeightListener(GuideActivity activity) {
    activity.super();
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // 隐藏target weight
    activity.targetWeightPicker.getView().setVisibility(View.GONE);
  }
}
