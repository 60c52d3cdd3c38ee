/*
 * Decides whether to show the rate dialog, using a counter kept by ProUtils. A count of 10 or more
 * stops all prompts. Below that, the dialog is shown when RatePref's firstFinishWorkout is 1 or
 * the count is exactly 4 or 9.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import dev.zaldadex.rate.RateDialog;

import alnono.loseweightappforwomen.womenworkoutathome.base.BaseApp;

import unnamed.ProUtils;
import unnamed.RateListener;

import com.obrobex.firebase_analytics.AppEvents;

public class RateManager {
    public boolean tryShowRate(final AppCompatActivity activity, RateListener callback) {
        ProUtils proUtils = new ProUtils(activity);
        int count = proUtils.getCount();
        Log.e("--count", count + "---");
        boolean shown = true;
        if (count >= 10) {
            return false;
        }
        if (RatePref.INSTANCE.getFirstFinishWorkout() == 1 || count == 4 || count == 9) {
            try {
                RateDialog rateDialog = new RateDialog(activity, false, false);
                rateDialog.setEnabled(true);
                rateDialog.show(activity, callback);
                AppEvents.logEvent(activity, "rate_show", "");
                shown = true;
            } catch (Exception e) {
                e.printStackTrace();
                // If the first dialog throws, a second RateDialog built with true as its second
                // argument is shown instead, and the method reports false.
                new RateDialog(activity, true, false).show(activity, callback);
                shown = false;
            }
            // The count advances after each prompt attempt, and firstFinishWorkout moves from 1 to
            // 2, so that trigger fires only once.
            proUtils.setCount(count + 1);
            BaseApp.Companion.setSkipLaunchFlag(false);
            RatePref ratePref = RatePref.INSTANCE;
            if (ratePref.getFirstFinishWorkout() == 1) {
                ratePref.setFirstFinishWorkout(2);
            }
        } else {
            // For example, at count 3 with no trigger and the skip flag set, the count becomes 4,
            // so the next call shows the dialog.
            if (BaseApp.Companion.getSkipLaunchFlag()) {
                proUtils.setCount(count + 1);
                BaseApp.Companion.setSkipLaunchFlag(false);
            }
            shown = false;
        }
        return shown;
    }
}
