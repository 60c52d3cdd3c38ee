// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Sign-in is not available on this host, so every storage call fails as not authenticated and
// nothing leaves the device.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;

    private final int errorCode;

    public StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    static StorageException notAuthenticated() {
        return new StorageException(ERROR_NOT_AUTHENTICATED, "User is not authenticated, please authenticate and try again.");
    }
}
