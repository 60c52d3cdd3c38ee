// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the folder; needs the default FirebaseApp (for the app's files folder), as Firebase does. */
    public StorageReference getReference() {
        return new StorageReference(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage"), "/");
    }

    // Retry limits (milliseconds); kept and handed back, as nothing here goes over a network.
    private long maxDownloadRetryTimeMillis = 600000L;
    private long maxUploadRetryTimeMillis = 600000L;
    private long maxOperationRetryTimeMillis = 120000L;

    public void setMaxDownloadRetryTimeMillis(long millis) {
        maxDownloadRetryTimeMillis = millis;
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
        maxUploadRetryTimeMillis = millis;
    }

    public void setMaxOperationRetryTimeMillis(long millis) {
        maxOperationRetryTimeMillis = millis;
    }

    public long getMaxDownloadRetryTimeMillis() {
        return maxDownloadRetryTimeMillis;
    }

    public long getMaxUploadRetryTimeMillis() {
        return maxUploadRetryTimeMillis;
    }

    public long getMaxOperationRetryTimeMillis() {
        return maxOperationRetryTimeMillis;
    }
}
