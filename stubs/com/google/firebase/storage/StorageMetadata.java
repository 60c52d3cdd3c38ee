// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Sign-in is not available on this host, so every storage call fails as not authenticated and
// nothing leaves the device.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String generation;

    StorageMetadata(String generation) {
        this.generation = generation;
    }

    public String getGeneration() {
        return generation;
    }
}
