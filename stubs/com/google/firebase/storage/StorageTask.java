// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** A transfer that has already ended when it is handed out; listeners added later run at once. */
public abstract class StorageTask<SnapshotT> {
    private SnapshotT snapshot;
    private final Exception exception;

    StorageTask(Exception exception) {
        this.exception = exception;
    }

    final void setSnapshot(SnapshotT snapshot) {
        this.snapshot = snapshot;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public StorageTask<SnapshotT> addOnProgressListener(OnProgressListener<? super SnapshotT> listener) {
        if (exception == null) {
            listener.onProgress(snapshot);
        }
        return this;
    }

    public StorageTask<SnapshotT> addOnSuccessListener(OnSuccessListener<? super SnapshotT> listener) {
        if (exception == null) {
            listener.onSuccess(snapshot);
        }
        return this;
    }

    public StorageTask<SnapshotT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public boolean cancel() {
        return false;
    }
}
