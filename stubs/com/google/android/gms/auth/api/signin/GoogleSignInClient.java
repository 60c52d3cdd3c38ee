// Stand-in for play-services-auth's GoogleSignInClient (not served). Google sign-in is not
// available here: the sign-in intent names a screen that nothing answers, so the activity gets its
// result back as cancelled, and signing out has nothing to do.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.SIGN_IN_ACTION);
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
