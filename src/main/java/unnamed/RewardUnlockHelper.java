/*
 * Coordinates unlocking content through one process-wide instance: it shows a reward ad and falls
 * back to an interstitial. unlockWithView starts a session; tryUnlock either shows an ad that is
 * ready or starts loading one, and a timeout message re-posts itself each second until an ad can
 * be shown or about 41 seconds pass, after which the unlock is granted anyway. Ad manager
 * listeners, registered once per session, turn watch and load events into onRewardSuccess or
 * onUnlockFailed. These share the watching, failed and rewarded flags and notify the
 * UnlockCallback. resetState ends a session, and release also drops the activity and the instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cylalor.thirtydaylib.base.BaseActivity;
import com.obrobex.firebase_analytics.AppEvents;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import unnamed.NetworkUtils;
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialogBuilder;

public class RewardUnlockHelper {

    /**
     * Volatile for the double-checked locking in getInstance; the activity given at creation is
     * replaced by later setActivity calls.
     */
    private static volatile RewardUnlockHelper instance = null;
    /**
     * Anchors the failure snackbar; a null view also makes unlockWithView return early.
     */
    private View view;
    private Activity activity;
    private Dialog loadingDialog;
    private UnlockCallback callback;

    /**
     * When true, the session only preloads: no loading dialog appears, tryUnlock gets needADs
     * false, and the timeout poll never shows an ad itself.
     */
    private boolean rewardOnly = false;

    /**
     * True while a session is running; it blocks repeated unlockWithView calls.
     */
    private boolean watching = false;

    /**
     * Lets onUnlockFailed act only once per attempt; cleared by unlockWithView, resetFlags and
     * resetState.
     */
    private boolean failed = false;

    /**
     * Once set, later success and failure reports are ignored until a reset.
     */
    private boolean rewarded = false;

    //是否显示了遮罩dialog
    private boolean dialogShown = false;

    /**
     * Set by registerCallbacks; resetState clears it, so the next session adds listeners to both
     * ad managers again.
     */
    private boolean callbacksRegistered = false;

    private RewardUnlockHelper(Activity act) {
        this.activity = act;
    }

    /**
     * Timeout poll: a message with what 0 carries the attempt count in arg1. Outside rewardOnly
     * mode, an active BaseActivity shows a reward ad, or else a ready interstitial, and polling
     * stops; an inactive activity ends in a silent failure. In rewardOnly mode, a reward ad still
     * loading or an interstitial already ready just stops polling without showing anything.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (activity == null) {
                    return;
                }
                // Removes any other pending tick so that only the one re-posted below stays
                // queued.
                timeoutHandler.removeMessages(0);
                if (!rewardOnly) {
                    if (!(activity instanceof BaseActivity && ((BaseActivity) activity).isActive)) {
                        onUnlockFailed(false);
                        return;
                    }
                    if (AdManager.getInstance().showRewardAd(activity)) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        AppEvents.logEvent(activity, "mot_watch_start", getAnalyticsPrefix() + "_rwd");
                        dismissLoadingDialog();
                        notifyWatchFinished();
                        return;
                    } else if (InterstitialAdManager.getInstance().isInterstitialReady(activity)) {
                        AppEvents.logEvent(activity, "mot_watch_start", getAnalyticsPrefix() + "_ad");
                        InterstitialAdManager.getInstance().showInterstitial(activity, null);
                        timeoutHandler.removeCallbacksAndMessages(null);
                        dismissLoadingDialog();
                        notifyWatchFinished();
                        return;
                    }
                } else {
                    if (AdManager.getInstance().isRewardLoading(activity)) {
                        return;
                    } else if (InterstitialAdManager.getInstance().isInterstitialReady(activity)) {
                        return;
                    }
                }
                // After 40 attempts the user is unlocked without seeing an ad. arg1 starts at 1
                // and rises once per second, so the grant comes with attempt 41, roughly 41
                // seconds after startUnlock. The callback is notified before resetState clears it.
                if (msg.arg1 > 40) {
                    AppEvents.logEvent(activity, "library", "加载超时");
                    AppEvents.logEvent(activity, "mot_unlock_success", getAnalyticsPrefix() + "_loadl");
                    onRewardSuccess();
                    resetState(activity);
                } else {
                    // A fresh Message is needed because the Looper recycles the delivered one
                    // after handleMessage returns.
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = msg.arg1 + 1;
                    timeoutHandler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    /**
     * Double-checked lazy creation; the activity argument is used only when the instance is first
     * built.
     */
    public static RewardUnlockHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (RewardUnlockHelper.class) {
                if (instance == null) {
                    instance = new RewardUnlockHelper(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Retry path for the unlock dialog's continue button: clears the outcome flags and runs
     * tryUnlock again with the stored activity, showing ads unless rewardOnly is set.
     */
    private void resetFlags() {
        watching = false;
        rewarded = false;
        failed = false;
        tryUnlock(activity, !rewardOnly);
    }

    private void showLoadingDialog(Context context) {
        // rewardOnly sessions run in the background without a modal loading dialog.
        if (rewardOnly) {
            return;
        }
        try {
            // Replaces any earlier dialog instead of stacking a second one.
            dismissLoadingDialog();
            AlertDialog.Builder builder = new ChoiceDialogBuilder(context);
            builder.setView(R.layout.ltr_dialog_loading);
            loadingDialog = builder.create();
            loadingDialog.setCancelable(true);
            // Cancelling the loading dialog counts as a silent failure.
            loadingDialog.setOnCancelListener(di -> onLoadingCancelled(di));
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shown after a reward ad is closed without the reward being earned. Continue retries with a
     * loading dialog; quit only dismisses.
     */
    private void showUnlockDialog(Context context) {
        AlertDialog.Builder builder = new ChoiceDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ltr_dialog_unlock_workout, null);
        View btnOk = view.findViewById(R.id.btn_continue);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_quit);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    showLoadingDialog(context);
                    resetFlags();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.show();
            // Switches getVersionSuffix to 2, so later analytics events are tagged with the retry
            // path.
            dialogShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The rewarded flag makes this run once per session, so success signals from several listeners
     * and the timeout notify the callback a single time.
     */
    private void onRewardSuccess() {
        Log.e("Reward", "Reward success");
        if (rewarded) {
            Log.e("Reward", "already rewarded");
            return;
        }
        if (activity != null) {
            AppEvents.logEvent(activity, "library", "解锁成功");
        }
        dismissLoadingDialog();
        watching = false;
        rewarded = true;
        if (callback != null) {
            callback.onUnlocked();
        }
    }

    /**
     * Forwards both ad managers' events into this helper. The listeners read the activity and
     * callback fields when an event arrives, so they pick up later setActivity and setCallback
     * calls.
     */
    private void registerCallbacks() {
        if (callbacksRegistered) {
            return;
        }
        callbacksRegistered = true;
        // For interstitials, both onUnlock and onLoadFailed grant the unlock; the finish and load
        // events only log or notify.
        InterstitialAdManager.getInstance().addListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onWatchFinish() {
                AppEvents.logEvent(activity, "mot_watch_finish", getAnalyticsPrefix() + "_ad");
            }

            @Override
            public void onUnlock() {
                onRewardSuccess();
                AppEvents.logEvent(activity, "mot_unlock_success", getAnalyticsPrefix() + "_ad0");
            }

            @Override
            public void onLoaded() {
                AppEvents.logEvent(activity, "mot_load_success", getAnalyticsPrefix() + "_ad");
                if (callback != null) {
                    callback.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed() {
                onRewardSuccess();
                AppEvents.logEvent(activity, "mot_unlock_success", getAnalyticsPrefix() + "_loadf");
            }
        });

        AdManager.getInstance().addListener(new AdManager.AdListener() {
            @Override
            public void onWatchFinish() {
                // Closing a reward ad without the reward fails the attempt and offers a retry
                // through the unlock dialog.
                if (!AdManager.getInstance().isRewarded()) {
                    onUnlockFailed(false);
                    AppEvents.logEvent(activity, "mot_watch_discard", getAnalyticsPrefix() + "_rwd");
                    showUnlockDialog(activity);
                } else {
                    AppEvents.logEvent(activity, "mot_watch_finish", getAnalyticsPrefix() + "_rwd");
                }
            }

            @Override
            public void onUnlock() {
                // Success requires the reward ad manager to report the reward as earned.
                if (AdManager.getInstance().isRewarded()) {
                    onRewardSuccess();
                    AppEvents.logEvent(activity, "mot_unlock_success", getAnalyticsPrefix() + "_rwd0");
                }
            }

            @Override
            public void onLoadFailed() {
                AppEvents.logEvent(activity, "mot_load_begin", getAnalyticsPrefix() + "_ad");
                // A failed reward load falls back to loading an interstitial, which the timeout
                // poll can then show.
                loadAd();
            }

            @Override
            public void onLoaded() {
                AppEvents.logEvent(activity, "mot_load_success", getAnalyticsPrefix() + "_rwd");
                if (callback != null) {
                    callback.onLoadSuccess();
                }
            }
        });

    }


    /**
     * Acts at most once per attempt and never after a success. A message appears only when showMsg
     * is true and a view is attached: a toast in rewardOnly mode, a snackbar otherwise.
     */
    private void onUnlockFailed(boolean showMsg) {
        if (rewarded) {
            return;
        }
        if (failed) {
            return;
        }
        failed = true;
        if (activity != null) {
            AppEvents.logEvent(activity, "library", "解锁失败");
        }
        watching = false;
        dismissLoadingDialog();
        // Stops the timeout poll so it cannot grant the unlock after this failure.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        if (activity == null) {
            return;
        }
        if (view != null && showMsg) {
            if (rewardOnly) {
                ToastUtils.show(Toast.makeText(activity, activity.getString(R.string.ltr_cannot_load), Toast.LENGTH_SHORT));
            } else {
                CommonUtils.showSnackbar(view, activity.getString(R.string.ltr_cannot_load), 0);

            }
        }
    }


    /**
     * Dismissing also removes the pending timeout tick, so polling stops whenever the dialog goes
     * away through this method.
     */
    private void dismissLoadingDialog() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a session: releases both ad managers for the activity, drops the callback and view, and
     * clears every flag except rewardOnly, so the next unlockWithView starts fresh.
     */
    private void resetState(Activity activity) {
        dismissLoadingDialog();
        InterstitialAdManager.getInstance().release(activity);
        AdManager.getInstance().release(activity);
        callback = null;
        watching = false;
        rewarded = false;
        failed = false;
        view = null;
        dialogShown = false;
        callbacksRegistered = false;
    }

    private void onLoadingCancelled(DialogInterface di) {
        onUnlockFailed(false);
    }

    private void startUnlock() {
        if (rewarded) {
            return;
        }
        // The dialog must be shown before the first tick is queued, because showing it first
        // dismisses the old dialog and that removes pending ticks.
        showLoadingDialog(activity);
        AppEvents.logEvent(activity, "mot_load_begin", getAnalyticsPrefix() + "_rwd");
        if (callback != null) {
            callback.onLoadBegin();
        }
        Message message = new Message();
        message.what = 0;
        // The first tick fires after one second with attempt count 1.
        message.arg1 = 1;
        timeoutHandler.sendMessageDelayed(message, 1000);
        // The load starts after the poll is queued; the poll shows the ad once it is ready.
        AdManager.getInstance().loadRewardAd(activity);
    }


    private void loadAd() {
        InterstitialAdManager.getInstance().loadInterstitial(activity);
    }

    private void showFailToast() {
        if (view != null) {
            if (rewardOnly) {
                ToastUtils.show(Toast.makeText(activity, activity.getString(R.string.ltr_cannot_load), Toast.LENGTH_SHORT));
            } else {
                CommonUtils.showSnackbar(view, activity.getString(R.string.ltr_cannot_load), 0);
            }
        }
    }


    /**
     * After release, the next getInstance call builds a new helper. This object's activity is now
     * null, so its handler returns at the null check.
     */
    public void release(Activity activity) {
        resetState(activity);
        this.activity = null;
        this.instance = null;
    }

    public void setCallback(UnlockCallback callback) {
        this.callback = callback;
    }

    /**
     * When needADs is true, shows a ready ad at once, preferring a reward ad over an interstitial.
     * Otherwise, in rewardOnly mode, an ad that is loading or ready just reports load success.
     * Without a network the attempt fails; with one, loading starts. Ad calls use the stored
     * activity, and the parameter feeds only the network check.
     */
    public void tryUnlock(Activity activity, boolean needADs) {
        // Registration is guarded by callbacksRegistered, so repeated calls within a session add
        // listeners only once.
        registerCallbacks();
        if (needADs) {
            if (AdManager.getInstance().showRewardAd(this.activity)) {
                AppEvents.logEvent(this.activity, "mot_watch_start", getAnalyticsPrefix() + "_rwd");
                dismissLoadingDialog();
                notifyWatchFinished();
                return;
            } else if (InterstitialAdManager.getInstance().isInterstitialReady(this.activity)) {
                AppEvents.logEvent(this.activity, "mot_watch_start", getAnalyticsPrefix() + "_ad");
                InterstitialAdManager.getInstance().showInterstitial(this.activity, null);
                dismissLoadingDialog();
                notifyWatchFinished();
                return;
            }
        }
        if (rewardOnly && (AdManager.getInstance().isRewardLoading(this.activity)
                || InterstitialAdManager.getInstance().isInterstitialReady(this.activity))) {
            if (callback != null) {
                callback.onLoadSuccess();
            }
            return;
        }

        if (!NetworkUtils.isNetworkConnected(activity)) {
            // In rewardOnly mode, watching is cleared and the toast is shown directly, bypassing
            // onUnlockFailed so the failed flag stays clear.
            if (rewardOnly) {
                watching = false;
                showFailToast();
            } else {
                onUnlockFailed(true);
            }
            return;
        }
        startUnlock();
    }


    private void notifyWatchFinished() {
        if (callback != null) {
            callback.onWatchFinished();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Ignored after a success, without a view, or while a session is running. Otherwise it records
     * the view and the mode, marks the session as watching, and tries to unlock, showing ads
     * directly only when rewardOnly is false.
     */
    public void unlockWithView(Activity activity, boolean rewardOnly, View view) {
        if (rewarded || view == null || watching) {
            return;
        }
        setActivity(activity);
        AppEvents.logEvent(this.activity, "library", "点击解锁");
        // Drops a tick left over from an earlier attempt so it cannot act on this one.
        timeoutHandler.removeMessages(0);
        this.view = view;
        failed = false;
        rewarded = false;
        watching = true;
        this.rewardOnly = rewardOnly;
        tryUnlock(this.activity, !rewardOnly);

    }

    /**
     * Joins the day's A/B group to 1 or 2, depending on whether the unlock dialog has been shown;
     * for example, group g reads g_1, then g_2 after the dialog.
     */
    public String getAnalyticsPrefix() {
        return ABTestPref.instance.getDisLockABGroupWithDay() + "_" + getVersionSuffix();
    }

    public String getVersionSuffix() {
        return dialogShown ? "2" : "1";
    }

    /**
     * Events sent to the screen that started the unlock; onUnlocked fires at most once per
     * session.
     */
    public interface UnlockCallback {
        void onWatchFinished();

        void onLoadSuccess();

        void onUnlocked();

        void onLoadBegin();
    }
}
