// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    public StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    static StorageException notFound() {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
    }

    static StorageException unknown(Exception cause) {
        StorageException e = new StorageException(ERROR_UNKNOWN, "An unknown error occurred: " + cause.getMessage());
        e.initCause(cause);
        return e;
    }
}
