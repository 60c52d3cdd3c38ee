// Stand-in for play-services-auth's SignInHubActivity (not served), the screen behind
// GoogleSignInClient.getSignInIntent and GoogleSignIn.requestPermissions: it signs in the local
// Google account at once, with no account picker and no network; asked for permissions (scopes),
// it is the accepted permission screen: the scopes are granted and remembered. It finishes with
// RESULT_OK and that account in its result.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

public class SignInHubActivity extends Activity {
    /** Result extra naming the signed-in account's id token. */
    public static final String EXTRA_ID_TOKEN = "googleSignInIdToken";

    /** Request extra: the scopes a permission request asks for. */
    public static final String EXTRA_SCOPES = "googleSignInScopes";

    /** Id token of the one local account. */
    public static final String LOCAL_ID_TOKEN = "local-google-account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (scopes != null) {
            Storage.grant(this, LOCAL_ID_TOKEN, Arrays.asList(scopes));
        } else {
            Storage.signIn(this, LOCAL_ID_TOKEN);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, LOCAL_ID_TOKEN));
        finish();
    }
}
