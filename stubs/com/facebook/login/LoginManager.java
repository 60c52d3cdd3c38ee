// Stand-in for the Facebook Login SDK (not served): only the members the app calls. A login signs
// in the local Facebook user at once (a fixed local access token), with no Facebook screen and no
// network.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    /** Access token of the one local Facebook user. */
    private static final String LOCAL_TOKEN = "local-facebook-user";

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        this.callback = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> current = callback;
        if (current != null) {
            current.onSuccess(new LoginResult(new AccessToken(LOCAL_TOKEN)));
        }
    }

    public void logOut() {
    }
}
