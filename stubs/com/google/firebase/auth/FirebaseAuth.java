// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Sign-in is not available on this host: there is never a current user, and signing in with a
// credential fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Task.forException(new IllegalStateException("Firebase sign-in is not available"));
    }

    public void signOut() {
    }
}
