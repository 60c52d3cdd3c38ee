// Stand-in for Firebase Auth (a sign-in service, not served): only the members the app calls.
// Signs in a local user on this device: a credential from any provider signs in the one local
// user (a fixed uid), kept in memory until signOut; nothing goes over the network.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;

public class FirebaseAuth {
    /** Uid of the one local user. */
    static final String LOCAL_UID = "local-user";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the local user, linked to the credential's provider. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final FirebaseUser user = new LocalUser(credential.getProvider());
        synchronized (this) {
            currentUser = user;
        }
        return Task.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The local user: fixed uid, no name, email or photo; its one provider is the sign-in's. */
    private static final class LocalUser extends FirebaseUser {
        private final String providerId;

        LocalUser(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public List<? extends UserInfo> getProviderData() {
            return Collections.singletonList(this);
        }

        @Override
        public String getUid() {
            return LOCAL_UID;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return null;
        }

        @Override
        public String getEmail() {
            return null;
        }

        @Override
        public Uri getPhotoUrl() {
            return null;
        }
    }
}
