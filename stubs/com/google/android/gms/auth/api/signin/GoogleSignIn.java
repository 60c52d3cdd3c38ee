// Stand-in for play-services-auth's GoogleSignIn (not served). A sign-in goes through the stand-in
// SignInHubActivity, whose result hands back the local account (no network). A permission request
// (Fit) opens the same screen with the scopes asked for; when it is accepted (it answers RESULT_OK)
// the grant is remembered on this device, so the last signed-in account then holds those
// permissions. Nothing is granted until that screen has run.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** The account last signed in on this device (by sign-in or a granted permission request), or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String idToken = Storage.getAccount(context);
        return idToken == null ? null : new GoogleSignInAccount(idToken, Storage.getGrantedScopes(context));
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        return account != null ? account : new GoogleSignInAccount();
    }

    /** True when the account granted every scope the extension asks for. */
    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        if (account == null || account.getIdToken() == null) {
            return false;
        }
        for (Scope scope : extension.getImpliedScopes()) {
            if (!account.hasScope(scope)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the permission screen for the extension's scopes; its answer comes to onActivityResult. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        List<Scope> scopes = extension.getImpliedScopes();
        String[] uris = new String[scopes.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = scopes.get(i).getScopeUri();
        }
        activity.startActivityForResult(new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SCOPES, uris), requestCode);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account in the sign-in screen's result; with no account in it the sign-in was cancelled. */
    public static com.google.android.gms.tasks.Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data != null ? data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN) : null;
        if (idToken == null) {
            return com.google.android.gms.tasks.Task.forException(
                    new com.google.android.gms.common.api.ApiException(12501, "sign in cancelled"));
        }
        return com.google.android.gms.tasks.Task.forResult(new GoogleSignInAccount(idToken));
    }
}
