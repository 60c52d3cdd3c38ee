/*
 * Reacts to the Google Fit broadcast by alternating a persisted flag, so the service is started on
 * every other matching broadcast.
 */
package alnono.loseweightappforwomen.womenworkoutathome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalor.fit.GoogleFitService;

import unnamed.ProUtils;

public class ClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("alnono.loseweightappforwomen.womenworkoutathome.googlefit")) {
            // The retry flag toggles on each click; the Google Fit service is started only when it was set.
            boolean isFirst = ProUtils.getBoolean(context, "google_fit_retry_tag", true);
            // A missing stored value reads as true, so the first matching broadcast starts the
            // service.
            if (isFirst) {
                ProUtils.putBoolean(context, "google_fit_retry_tag", false);
                Intent serviceIntent = new Intent(context, GoogleFitService.class);
                context.startService(serviceIntent);
            } else {
                // Resetting here lets the following broadcast start the service again.
                ProUtils.putBoolean(context, "google_fit_retry_tag", true);
            }
        }
    }
}
