// Stand-in for Firebase Storage (a server service, not served): only the members the app calls.
// Keeps the files in a folder of the app's own storage, <files dir>/firebase-storage/<path>: an
// upload copies the file there, a download copies it back, delete removes it; no network.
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
