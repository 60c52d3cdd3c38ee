/*
 * Runs the show, hold and hide sequence for a top message panel. It first places the panel one
 * panel-height above its resting place and makes it and the mask visible. It then fades the mask
 * in while sliding the panel down over 300 ms. After a 2000 ms delay on the main looper, it fades
 * the mask out and slides the panel back up, and when that ends it removes the message root from
 * the parent. Heights are read with getHeight when the code runs, so the panel must already be
 * laid out; at height 0 there is no slide.
 */
package com.zaldadex.workout.topmessageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.internal.Intrinsics;

final class MessageShowRunnable implements Runnable {
	/**
	 * Panel that slides down and back up.
	 */
	final View msgLayout;
	/**
	 * Backdrop whose alpha is animated between 0 and 1, in step with the panel.
	 */
	final View maskView;
	final ViewGroup parentView;
	/**
	 * View removed from parentView at the very end; it carries both the panel and the mask.
	 */
	final View rootView;

	MessageShowRunnable(View view, View view2, ViewGroup viewGroup, View view3) {
		this.msgLayout = view;
		this.maskView = view2;
		this.parentView = viewGroup;
		this.rootView = view3;
	}

	@Override
	public final void run() {
		View msgLy = this.msgLayout;
		Intrinsics.checkExpressionValueIsNotNull(msgLy, "msgLy");
		// With a height of 120 px the panel starts 120 px higher, and the translationY(0)
		// animation below brings it back into view.
		msgLy.setY(-((float) this.msgLayout.getHeight())); // 准备好动画效果
		msgLy = this.msgLayout;
		Intrinsics.checkExpressionValueIsNotNull(msgLy, "msgLy");
		msgLy.setAlpha(1.0f);
		msgLy = this.msgLayout;
		Intrinsics.checkExpressionValueIsNotNull(msgLy, "msgLy");
		msgLy.setVisibility(View.VISIBLE);

		msgLy = this.maskView;
		Intrinsics.checkExpressionValueIsNotNull(msgLy, "maskView");
		msgLy.setAlpha(0.0f);
		msgLy = this.maskView;
		Intrinsics.checkExpressionValueIsNotNull(msgLy, "maskView");
		msgLy.setVisibility(View.VISIBLE);

		this.maskView.animate().alpha(1.0f).setDuration(300).start();
		this.msgLayout.animate().translationY(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Intrinsics.checkParameterIsNotNull(animation, "animation");
				super.onAnimationEnd(animation);
				// ViewPropertyAnimator keeps its listener for later animations on the same view,
				// so the listener is cleared once this slide-in has finished.
				MessageShowRunnable.this.msgLayout.animate().setListener(null);
				// Keeps the message on screen for 2000 ms before hiding starts; the task is posted
				// to the main looper because it changes views.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public final void run() {
						MessageShowRunnable.this.maskView.animate().alpha(0.0f).setDuration(300).start();
						ViewPropertyAnimator animate = MessageShowRunnable.this.msgLayout.animate();
						View msgLy = MessageShowRunnable.this.msgLayout;
						Intrinsics.checkExpressionValueIsNotNull(msgLy, "msgLy");
						// Reads the height again at this point, so the slide-out distance matches
						// the panel's current size.
						animate.translationY(-((float) msgLy.getHeight())).setDuration(300).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								Intrinsics.checkParameterIsNotNull(animation, "animation");
								super.onAnimationEnd(animation);
								MessageShowRunnable.this.msgLayout.animate().setListener(null);
								// Removing the root takes the mask and the panel off screen
								// together, so none of the banner is left in the parent.
								MessageShowRunnable.this.parentView.removeView(MessageShowRunnable.this.rootView);
							}
						}).start();
					}
				}, 2000);
			}
		}).start();
	}
}
