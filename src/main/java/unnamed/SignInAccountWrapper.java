/*
 * Wraps a GoogleSignInAccount as an options value, keeping or dropping it at construction.
 * Wrappers compare and hash by the held account.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountWrapper implements com.google.android.gms.common.api.a.d.b {
    private final GoogleSignInAccount account;

    public SignInAccountWrapper(Context context, GoogleSignInAccount account) {
        // The account must be non-null, because g0() is called on it first. It is replaced by null
        // only when g0() equals "<<default account>>", q.h() returns true and the package manager
        // reports the "cn.google" system feature.
        if ("<<default account>>".equals(account.g0()) && com.google.android.gms.common.util.q.h() && context.getPackageManager().hasSystemFeature("cn.google")) {
            this.account = null;
        } else {
                this.account = account;
            }
        }

    @Override // com.google.android.gms.common.api.a.d.b
    public final GoogleSignInAccount S() {
        return this.account;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SignInAccountWrapper) {
            return com.google.android.gms.common.internal.r.a(((SignInAccountWrapper) obj).account, this.account);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        GoogleSignInAccount googleSignInAccount = this.account;
        // A wrapper whose account was dropped to null hashes to 0.
        if (googleSignInAccount != null) {
            return googleSignInAccount.hashCode();
        }
        return 0;
    }
}
