// Stand-in for play-services-auth's GoogleSignIn (not served). Google sign-in is not available on
// this host: there is never a signed-in account, no permission is held, and a permission request
// is answered at once as cancelled through the activity's onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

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
        return new GoogleSignInClient(options);
    }

    /** No account comes back from the (absent) sign-in screen: the task fails as cancelled. */
    public static com.google.android.gms.tasks.Task<GoogleSignInAccount> getSignedInAccountFromIntent(android.content.Intent data) {
        return com.google.android.gms.tasks.Task.forException(
                new com.google.android.gms.common.api.ApiException(12501, "Google sign-in is not available"));
    }

    /** Action of the (absent) Google sign-in screen; nothing answers it, so the request comes back cancelled. */
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
}
