// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(root, path.endsWith("/") ? path + child : path + "/" + child);
    }

    /** Where this object is kept on the device. */
    private File file() {
        return new File(root, path.substring(1));
    }

    /** The object's generation: when its file was last written. */
    private static StorageMetadata metadataOf(File file) {
        return new StorageMetadata(String.valueOf(file.lastModified()));
    }

    public Task<Void> delete() {
        File file = file();
        if (!file.isFile()) {
            return Task.forException(StorageException.notFound());
        }
        if (!file.delete()) {
            return Task.forException(StorageException.unknown(new IOException("cannot delete " + path)));
        }
        return Task.forResult(null);
    }

    public Task<StorageMetadata> getMetadata() {
        File file = file();
        if (!file.isFile()) {
            return Task.forException(StorageException.notFound());
        }
        return Task.forResult(metadataOf(file));
    }

    public FileDownloadTask getFile(File destinationFile) {
        File file = file();
        if (!file.isFile()) {
            return new FileDownloadTask(0L, StorageException.notFound());
        }
        try {
            copy(file, destinationFile);
        } catch (IOException e) {
            return new FileDownloadTask(0L, StorageException.unknown(e));
        }
        return new FileDownloadTask(file.length(), null);
    }

    /** Uploads a local file (a file: uri). */
    public UploadTask putFile(Uri uri) {
        File file = file();
        try {
            copy(new File(uri.getPath()), file);
        } catch (IOException e) {
            return new UploadTask(0L, null, StorageException.unknown(e));
        }
        return new UploadTask(file.length(), metadataOf(file), null);
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
