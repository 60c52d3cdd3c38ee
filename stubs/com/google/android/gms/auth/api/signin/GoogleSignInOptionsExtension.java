// Stand-in for play-services-auth's GoogleSignInOptionsExtension (not served): the scopes an
// extension (such as FitnessOptions) asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface GoogleSignInOptionsExtension {
    List<Scope> getImpliedScopes();
}
