/*
 * Runs after the final exit animation: it clears the animation lock, then calls openSetupProfile,
 * which starts SetupProfileActivity and finishes the guide.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.animation.Animator;

class OpenSetupProfileListener extends GuideActivity.AnimationLockListener {

  final GuideActivity activity;

  OpenSetupProfileListener(GuideActivity activity) {
    activity.super();
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    activity.openSetupProfile();
  }
}
