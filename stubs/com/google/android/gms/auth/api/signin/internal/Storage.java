// Stand-in for play-services-auth's sign-in storage (not served): the device's Google account as the
// stand-in knows it, kept in the app's own preferences: the last signed-in account (its id token)
// and the scopes it granted to the app (Fit data types).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class Storage {
    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_ACCOUNT = "account_id_token";
    private static final String KEY_SCOPES = "granted_scopes";

    private Storage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, null);
    }

    public static Set<String> getGrantedScopes(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_SCOPES, new HashSet<String>()));
    }

    /** The account signs in; scopes it granted before stay granted. */
    public static void signIn(Context context, String idToken) {
        prefs(context).edit().putString(KEY_ACCOUNT, idToken).apply();
    }

    /** The account signs in (if not yet) and grants these scopes too. */
    public static void grant(Context context, String idToken, Collection<String> scopes) {
        Set<String> granted = getGrantedScopes(context);
        granted.addAll(scopes);
        prefs(context).edit().putString(KEY_ACCOUNT, idToken).putStringSet(KEY_SCOPES, granted).apply();
    }

    public static void revoke(Context context, Collection<String> scopes) {
        Set<String> granted = getGrantedScopes(context);
        granted.removeAll(scopes);
        prefs(context).edit().putStringSet(KEY_SCOPES, granted).apply();
    }

    public static void signOut(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }
}
