/*
 * Shows a full-screen ad overlay. show inflates the layout into a given frame, starts the particle
 * effects, schedules an auto-close message and loads a card ad or a native ad depending on the
 * network type. When a native ad view arrives through showNativeAd, the auto-close is cancelled,
 * the ad slides in and the close button appears. If none arrives before the provider's delay, the
 * listener gets onTimeout and the overlay is destroyed. A load generation counter, raised by
 * destroy, lets late load callbacks from an earlier showing be ignored.
 */
package com.obrobex.funnyad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.ParticlesView;
import androidx.cardview.widget.CardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdList;
import unnamed.AdLogger;
import unnamed.AdRequestLoader;
import unnamed.AdUtils;
import unnamed.NativeAdLoader;
import unnamed.ParticleAnimator;
import unnamed.ParticleConfig;
import unnamed.ParticleSource;
import unnamed.ScreenUtils;
import unnamed.SmoothInterpolator;
import unnamed.TileArrayFactory;
import unnamed.ViewUtils;

public class FunnyAdView {


    public interface CardAdCallback {
        void onLoaded(AdList adList);
    }

    /**
     * Supplied by the caller: the auto-close delay in milliseconds, the particle animators (null
     * selects the built-in ones), and the asynchronous fetch of the card and native ad lists.
     */
    public interface AdConfigProvider {
        int getDelay();

        void loadCardAd(final CardAdCallback callback);

        List<ParticleAnimator> getParticleAnimators();

        void loadNativeAd(final CardAdCallback callback);
    }

    /**
     * onTimeout fires when the delay runs out with no native ad shown; onCloseClick fires from the
     * close button.
     */
    public interface AdActionListener {
        void onTimeout();

        void onCloseClick();
    }


    Activity activity;
    private AdActionListener actionListener;
    /**
     * Created together with the view, so it is bound to the looper of the thread that constructs
     * FunnyAdView.
     */
    private final AdMessageHandler handler = new AdMessageHandler(this);
    private WeakReference<ViewGroup> adContainer;

    public FunnyAdView(Activity activity, final AdConfigProvider callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Runs after the slide-in ends: the cover eases from 1.2 times its size back to normal around
     * its centre over 2.5 seconds, undoing the jump made in showNativeAd.
     */
    private void startCoverAnimation() {
        if (adView == null) {
            return;
        }
        ImageView coverImage = (ImageView) adView.findViewById(R.id.ad_cover_imageview);
        if (coverImage == null) {
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        coverImage.startAnimation(scaleAnimation);
    }


    /**
     * Hides the container if it is still reachable, then destroys each loader and clears its
     * field, so a later loadCardAd or loadNativeAd can start a new one.
     */
    private void hideAds(Activity ctx) {
        if (adContainer != null) {
            ViewGroup containerView = adContainer.get();
            if (containerView != null) {
                containerView.setVisibility(View.GONE);
            }
        }
        if (cardAd != null) {
            cardAd.destroy(ctx);
            cardAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy(ctx);
            nativeAd = null;
        }
    }

    /**
     * Builds two endlessly restarting animators over a screen-sized rectangle that share one
     * anti-aliased paint and one ParticleConfig; the first animator's ParticleSource is also kept
     * in a field.
     */
    private List<ParticleAnimator> createParticleAnimators() {
        List<ParticleAnimator> particleAnimatorArrayList = new ArrayList<>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect particleRect = new Rect(0, 0, ScreenUtils.getWidth(activity), ScreenUtils.getHeight(activity));
        ParticleConfig config = new ParticleConfig(activity);
        this.particleSource = new ParticleSource(activity, config);
        ParticleAnimator particleAnimator = new ParticleAnimator(this.particleSource, particleRect, paint);
        particleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        particleAnimator.setRepeatMode(ValueAnimator.RESTART);
        particleAnimatorArrayList.add(particleAnimator);
        ParticleAnimator drawableAnimator = new ParticleAnimator(new TileArrayFactory(activity, config), particleRect, paint);
        drawableAnimator.setRepeatCount(ValueAnimator.INFINITE);
        drawableAnimator.setRepeatMode(ValueAnimator.RESTART);
        particleAnimatorArrayList.add(drawableAnimator);
        return particleAnimatorArrayList;
    }

    View adView;
    ParticlesView particlesView;
    NativeAdLoader nativeAd;
    ParticleSource particleSource;
    AdRequestLoader cardAd;
    boolean topInset = false;
    private boolean cardCompact = false;
    private AdConfigProvider callback;
    /**
     * Raised by each destroy; every load callback compares it with the value captured when the
     * load began. A load started at 0 whose list arrives after destroy raised it to 1 is dropped,
     * so no loader is built for an overlay that is gone.
     */
    private int loadGeneration = 0;

    private void loadCardAd() {
        if (this.cardAd == null && this.activity != null) {
            AdLogger.getInstance().log(activity, "FunnyAds loadCardAd");
            final int generation = loadGeneration;
            callback.loadCardAd(new CardAdCallback() {
                @Override
                public void onLoaded(AdList adList) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    cardAd = new AdRequestLoader();
                    cardAd.load(activity, adList, cardCompact);
                }
            });
        }
    }

    /**
     * Same one-loader guard and generation check as loadCardAd, but it uses the activity passed in
     * rather than the field.
     */
    private void loadNativeAd(Activity ctx) {
        if (this.nativeAd == null && ctx != null) {
            final int generation = loadGeneration;
            callback.loadNativeAd(new CardAdCallback() {
                @Override
                public void onLoaded(AdList adList) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    nativeAd = new NativeAdLoader();
                    nativeAd.load(ctx, adList, cardCompact);
                }
            });
        }
    }

    private void showCloseButton() {
        if (adView == null) {
            return;
        }
        View closeBtn = adView.findViewById(R.id.close_button);
        // With topInset the button moves down by the status bar height, looked up by resource
        // name; if the lookup finds no resource, the margin gets 0 added.
        if (topInset) {
            final int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (statusBarHeightId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
            }
            ((ViewGroup.MarginLayoutParams) closeBtn.getLayoutParams()).topMargin += statusBarHeight;
            closeBtn.setLayoutParams(closeBtn.getLayoutParams());
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onCloseClick();
                    }
                }
            });
            closeBtn.setVisibility(View.VISIBLE);
            // The button grows from a tenth of its size through three quarters to full size while
            // fading in, all within 200 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(closeBtn, "scaleX", 0.1f, 0.75f, 1.0f),
                    ObjectAnimator.ofFloat(closeBtn, "scaleY", 0.1f, 0.75f, 1.0f),
                    ObjectAnimator.ofFloat(closeBtn, "alpha", 0.0f, 1.0F, 1.0f)
            );
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    }


    // Called when no native ad was shown before the configured delay ran out.
    private void onAutoClose() {
        // The listener is told first because destroy clears it.
        if (actionListener != null) {
            actionListener.onTimeout();
        }
        destroy(activity);
    }

    /**
     * Destroys the loaders, raises the generation so any fetch still running is dropped, detaches
     * the inflated view and releases the particle view; with adView null again, a later show
     * inflates a fresh overlay.
     */
    public void destroy(Activity activity) {
        hideAds(activity);
        loadGeneration++;
        if (adView != null) {
            ViewGroup viewParent = (ViewGroup) adView.getParent();
            if (viewParent != null) {
                viewParent.removeView(adView);
            }
            particlesView.d();
            adView = null;

        }
        actionListener = null;
        if (particlesView != null) {
            particlesView.d();
            particlesView = null;
        }
    }

    public void show(FrameLayout layout, boolean topInset) {
        // A call made while the overlay is still attached does nothing, so each instance shows at
        // most one overlay at a time.
        if (adView != null && adView.getParent() != null) {
            return;
        }
        this.topInset = topInset;
        adView = LayoutInflater.from(activity).inflate(R.layout.funny_ad, null, false);
        layout.addView(adView, ViewUtils.createLayoutParams(activity, -1, -1.0f));
        particlesView = adView.findViewById(R.id.effects_view);
        // A null list from the provider selects the built-in animators.
        if (callback.getParticleAnimators() == null) {
            particlesView.b(this.createParticleAnimators());
        } else {
            particlesView.b(callback.getParticleAnimators());
        }
        particlesView.c();
        // Message 1 is the auto-close: showNativeAd removes it; otherwise AdMessageHandler runs
        // onAutoClose after the provider's delay.
        handler.sendEmptyMessageDelayed(1, callback.getDelay());

        loadAd(this.activity);
    }

    public synchronized void loadAd(Activity activity) {
        // A network type of 0 selects the card ad, and any other value selects the native ad.
        if (AdUtils.getNetworkType(activity) == 0) {
            loadCardAd();
        } else {
            loadNativeAd(activity);
        }
    }


    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Puts the given view into the native ad card of the inflated layout and animates it in.
     * Returns false if the card is missing or any step throws. show must have run first, because
     * the card is looked up inside adView.
     */
    public boolean showNativeAd(View adView) {

        final CardView adContainer = (CardView) this.adView.findViewById(R.id.native_ad_layout);
        if (adContainer == null) {
            return false;
        }
        try {
            // Removing message 1 cancels the pending auto-close now that an ad is on screen.
            handler.removeMessages(1);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            if (!adContainer.isShown()) {
                adContainer.setVisibility(View.VISIBLE);
            }
            final ImageView coverImage = (ImageView) this.adView.findViewById(R.id.ad_cover_imageview);
            if (coverImage != null) {
                // The cover jumps to 1.2 times its size in 50 ms and stays there until
                // startCoverAnimation eases it back.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(50);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                coverImage.startAnimation(scaleAnimation);
            }
            AnimatorSet animatorSet = new AnimatorSet();

            View view = (View) adContainer.getParent();
            int[] location = new int[2];
            adContainer.getLocationInWindow(location);
            // The parent starts fully above the window. For a parent 600 px tall whose card sits
            // at y = 200, it begins at -800 and slides to 0 while fading in over 300 ms.
            int y = -(view.getMeasuredHeight() + location[1]);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", y, 0.0f);
            animatorSet.play(animator1).with(animator2);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new SmoothInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startCoverAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animatorSet.start();
            // The close button appears as the slide starts, not after it ends.
            showCloseButton();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds the overlay weakly, so a queued auto-close message does not keep it reachable; if the
     * overlay has already been collected, the message is ignored.
     */
    private static class AdMessageHandler extends Handler {
        WeakReference<FunnyAdView> adRef;

        public AdMessageHandler(FunnyAdView ad) {
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FunnyAdView adView = adRef.get();
            if (adView == null) {
                return;
            }
            if (msg.what == 1) {
                adView.onAutoClose();
            }
        }
    }
}
