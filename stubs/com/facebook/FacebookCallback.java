// Stand-in for the Facebook Login SDK (not served): only the members the app calls. Facebook
// sign-in is not available on this host: a login attempt is answered at once with an error.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
