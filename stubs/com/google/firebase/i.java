// Stand-in for firebase-common's FirebaseException (not served), under the build's short name i:
// the base of Firebase's checked exceptions, carrying a message.
package com.google.firebase;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
