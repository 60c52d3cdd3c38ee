// Stand-in for play-services-auth's GoogleSignInClient (not served). The sign-in intent opens the
// stand-in SignInHubActivity, which signs in the local account at once; signing out forgets the
// account on this device.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    public Task<Void> signOut() {
        Storage.signOut(context);
        return Task.forResult(null);
    }
}
