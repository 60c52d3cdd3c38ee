// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Sign-in is not available on this host, so every storage call fails as not authenticated and
// nothing leaves the device.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Exception exception) {
        super(null, exception);
    }

    public class TaskSnapshot {
        private TaskSnapshot() {
        }

        public long getBytesTransferred() {
            return 0L;
        }

        public long getTotalByteCount() {
            return 0L;
        }
    }
}
