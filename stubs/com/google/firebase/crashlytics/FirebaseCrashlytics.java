// Stand-in for Firebase Crashlytics (a crash-report service, not served): it keeps the collection
// switch and the user id, and writes logs and reported exceptions to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;
    private boolean collectionEnabled = true;
    private String userId = "";

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public String getUserId() {
        return userId;
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.d(TAG, message);
        }
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w(TAG, "non-fatal", throwable);
        }
    }
}
