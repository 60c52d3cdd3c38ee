// Stand-in for play-services-auth's GoogleSignInOptionsExtension (not served): a marker for the
// scopes an extension (such as FitnessOptions) asks for.
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
