/*
 * Checks for a network connection when the service is created. With a connection, it builds a
 * GoogleApiClient for the Fitness Sessions and History APIs, with activity and body write scopes,
 * and starts connecting; connection results go to callback objects that receive this service.
 * Without a connection, it logs an analytics event and stops itself. The service cannot be bound.
 * startBackgroundTask runs BackgroundTaskRunnable on a new thread, and fitClient and handler are
 * package-visible, so those helper classes can reach them.
 */
package com.cylalor.fit;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.obrobex.firebase_analytics.AppEvents;

import unnamed.NetworkUtils;

public class GoogleFitService extends Service {
    private final int oauthRequestCode = 1;
    private final int connectRequestCode = 2;
    private final int resolveRequestCode = 3;
    private final int permissionRequestCode = 4;

    @SuppressLint("HandlerLeak")
    Handler handler = new ServiceHandler(this);

    GoogleApiClient fitClient = null;

    @Override
    public void onCreate() {
        super.onCreate();

        boolean isNetConnected = NetworkUtils.isNetworkAvailable(this);
        if (isNetConnected) {
            initFitClient();
        } else {
            AppEvents.logEvent(this, "GoogleFitService", "结束-没有网络");
            // Stopping here means fitClient stays null for the whole life of this instance.
            this.stopSelf();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initFitClient() {

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Fitness.SESSIONS_API);
        builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        builder.addApi(Fitness.HISTORY_API);
        builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"));

        builder.addConnectionCallbacks(new FitConnectionCallbacks(this));
        builder.addOnConnectionFailedListener(new FitConnectionFailedListener(this));
        fitClient = builder.build();

        // connect() returns at once, and the outcome arrives later through the registered
        // callbacks or the failure listener.
        fitClient.connect();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    final void startBackgroundTask() {

        new Thread(new BackgroundTaskRunnable(this)).start();

    }

}
