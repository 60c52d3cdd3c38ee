/*
 * Immutable bundle of nine sign-in settings with getters and value equality. The settings are the
 * ID-token, email, refresh-code and server-auth-code flags, an account name, a server client id, a
 * hosted domain and two Long times. The constructor is private, and DEFAULT is the one instance
 * this class creates.
 */
package unnamed;

public final class SignInOptions implements com.google.android.gms.common.api.a.d {
    /**
     * Built with false for each flag and null for each string and Long.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, (String) null, false, (String) null, (String) null, false, (Long) null, (Long) null);
    private final boolean requestIdToken;
    private final boolean requestEmail;
    private final String accountName;
    private final boolean forceCodeForRefresh;
    private final boolean requestServerAuthCode;
    private final String serverClientId;
    private final String hostedDomain;
    /**
     * Boxed Long rather than long, so either time can be null; equals and hashCode handle these
     * two the same way as the strings.
     */
    private final Long expirationTime;
    private final Long tokenTime;

    private SignInOptions(boolean requestIdToken, boolean requestEmail, String accountName, boolean forceCodeForRefresh, String serverClientId, String hostedDomain, boolean requestServerAuthCode, Long expirationTime, Long tokenTime) {
        this.requestIdToken = false;
        this.requestEmail = false;
        this.accountName = null;
        this.forceCodeForRefresh = false;
        this.requestServerAuthCode = false;
        this.serverClientId = null;
        this.hostedDomain = null;
        this.expirationTime = null;
        this.tokenTime = null;
    }

    public final Long getExpirationTime() {
        return this.expirationTime;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final String getHostedDomain() {
        return this.hostedDomain;
    }

    public final Long getTokenTime() {
        return this.tokenTime;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference returns true at once; null and other types fail the instanceof test
        // and give false.
        if (o == this) {
            return true;
        }
        if (!(o instanceof SignInOptions)) {
            return false;
        }
        final SignInOptions signInOptions = (SignInOptions) o;
        // The four booleans are compared with ==, and the five object fields through r.a, in the
        // same order that hashCode passes them to r.b.
        return this.requestIdToken == signInOptions.requestIdToken && this.requestEmail == signInOptions.requestEmail && com.google.android.gms.common.internal.r.a(this.accountName, signInOptions.accountName) && this.forceCodeForRefresh == signInOptions.forceCodeForRefresh && this.requestServerAuthCode == signInOptions.requestServerAuthCode && com.google.android.gms.common.internal.r.a(this.serverClientId, signInOptions.serverClientId) && com.google.android.gms.common.internal.r.a(this.hostedDomain, signInOptions.hostedDomain) && com.google.android.gms.common.internal.r.a(this.expirationTime, signInOptions.expirationTime) && com.google.android.gms.common.internal.r.a(this.tokenTime, signInOptions.tokenTime);
    }

    public final boolean isForceCodeForRefresh() {
        return this.forceCodeForRefresh;
    }

    public final boolean isRequestEmail() {
        return this.requestEmail;
    }

    public final boolean isRequestIdToken() {
        return this.requestIdToken;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares is passed here too, so no field takes part in one
        // method but not the other.
        return com.google.android.gms.common.internal.r.b(this.requestIdToken, this.requestEmail, this.accountName, this.forceCodeForRefresh, this.requestServerAuthCode, this.serverClientId, this.hostedDomain, this.expirationTime, this.tokenTime);
    }

    public final boolean isRequestServerAuthCode() {
        return this.requestServerAuthCode;
    }
}
