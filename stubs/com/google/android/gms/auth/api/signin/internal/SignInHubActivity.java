// Stand-in for play-services-auth's SignInHubActivity (not served), the screen behind
// GoogleSignInClient.getSignInIntent: it signs in the local Google account at once, with no
// account picker and no network, and finishes with RESULT_OK and that account in its result.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    /** Result extra naming the signed-in account's id token. */
    public static final String EXTRA_ID_TOKEN = "googleSignInIdToken";

    /** Id token of the one local account. */
    public static final String LOCAL_ID_TOKEN = "local-google-account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, LOCAL_ID_TOKEN));
        finish();
    }
}
