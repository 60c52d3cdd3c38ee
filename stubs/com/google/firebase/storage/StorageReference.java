// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Sign-in is not available on this host, so every storage call fails as not authenticated and
// nothing leaves the device.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(path.endsWith("/") ? path + child : path + "/" + child);
    }

    public Task<Void> delete() {
        return Task.forException(StorageException.notAuthenticated());
    }

    public Task<StorageMetadata> getMetadata() {
        return Task.forException(StorageException.notAuthenticated());
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(StorageException.notAuthenticated());
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(StorageException.notAuthenticated());
    }
}
