/*
 * Sets up the sign-in API registration once, at class load. It creates two client keys and two
 * factories. It then builds two API objects, SignIn.API and SignIn.INTERNAL_API, each pairing one
 * factory with its own key. Only the public factory is exposed to other code.
 */
package unnamed;

public final class SignInApi {
    private static final com.google.android.gms.common.api.a.g<com.google.android.gms.signin.internal.a> clientKey;
    private static final com.google.android.gms.common.api.a.g<com.google.android.gms.signin.internal.a> internalClientKey;
    public static final com.google.android.gms.common.api.a.a_2<com.google.android.gms.signin.internal.a, SignInOptions> apiBuilder;
    private static final com.google.android.gms.common.api.a.a_2<com.google.android.gms.signin.internal.a, Object> internalApiBuilder;
    
    static {
        clientKey = new com.google.android.gms.common.api.a.g<com.google.android.gms.signin.internal.a>();
        internalClientKey = new com.google.android.gms.common.api.a.g<com.google.android.gms.signin.internal.a>();
        // The keys and factories must be assigned before the API objects below are built, because
        // those constructors read these static fields and would otherwise receive null.
        apiBuilder = new SignInClientFactory();
        internalApiBuilder = new SignInInternalFactory();
        new com.google.android.gms.common.api.Scope("profile");
        new com.google.android.gms.common.api.Scope("email");
        // Each API name is paired with its own factory and key, so the public and internal APIs
        // never share a client key.
        new com.google.android.gms.common.api.a<SignInOptions>("SignIn.API", apiBuilder, SignInApi.clientKey);
        new com.google.android.gms.common.api.a<Object>("SignIn.INTERNAL_API", internalApiBuilder, SignInApi.internalClientKey);
    }
}
