// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(long bytes, StorageMetadata metadata, Exception exception) {
        super(exception);
        setSnapshot(new TaskSnapshot(bytes, metadata));
    }

    public class TaskSnapshot {
        private final long bytes;
        private final StorageMetadata metadata;

        private TaskSnapshot(long bytes, StorageMetadata metadata) {
            this.bytes = bytes;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
