/*
 * Receives one login outcome: the signed-in user, an error, or a cancellation.
 */
package androidx.core.login;

import com.google.firebase.auth.FirebaseUser;

public interface LoginListener {

  void onSuccess(FirebaseUser user);

  void onError(Exception e);

  void onCancel();

}
