// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Sign-in is not available on this host, so every storage call fails as not authenticated and
// nothing leaves the device.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** A transfer that has already ended when it is handed out; listeners added later run at once. */
public abstract class StorageTask<SnapshotT> {
    private final SnapshotT snapshot;
    private final Exception exception;

    StorageTask(SnapshotT snapshot, Exception exception) {
        this.snapshot = snapshot;
        this.exception = exception;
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
