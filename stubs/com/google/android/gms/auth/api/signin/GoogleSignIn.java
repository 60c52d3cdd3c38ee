// Stand-in for play-services-auth's GoogleSignIn (not served). A sign-in goes through the stand-in
// SignInHubActivity, whose result hands back the local account (no network). Fit is kept apart:
// there is no last signed-in account for it, no permission is held, and a permission request is
// answered at once as cancelled through the activity's onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        return new GoogleSignInAccount();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return false;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        try {
            activity.startActivityForResult(new android.content.Intent(SIGN_IN_ACTION), requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account in the sign-in screen's result; with no account in it the sign-in was cancelled. */
    public static com.google.android.gms.tasks.Task<GoogleSignInAccount> getSignedInAccountFromIntent(android.content.Intent data) {
        String idToken = data != null ? data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN) : null;
        if (idToken == null) {
            return com.google.android.gms.tasks.Task.forException(
                    new com.google.android.gms.common.api.ApiException(12501, "sign in cancelled"));
        }
        return com.google.android.gms.tasks.Task.forResult(new GoogleSignInAccount(idToken));
    }

    /** Action of the (absent) Fit permission screen; nothing answers it, so the request comes back cancelled. */
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
}
