// Stand-in for play-services-auth's GoogleSignInAccount (not served): the local account a
// stand-in sign-in hands back, known by its id token, with the scopes it granted to the app.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String idToken;
    private final Set<String> grantedScopes;

    GoogleSignInAccount() {
        this(null, new HashSet<String>());
    }

    GoogleSignInAccount(String idToken) {
        this(idToken, new HashSet<String>());
    }

    GoogleSignInAccount(String idToken, Set<String> grantedScopes) {
        this.idToken = idToken;
        this.grantedScopes = grantedScopes;
    }

    public String getIdToken() {
        return idToken;
    }

    public Set<Scope> getGrantedScopes() {
        Set<Scope> scopes = new HashSet<>();
        for (String uri : grantedScopes) {
            scopes.add(new Scope(uri));
        }
        return scopes;
    }

    boolean hasScope(Scope scope) {
        return grantedScopes.contains(scope.getScopeUri());
    }
}
