package androidx.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.functions.Function0;

/**
 * One provider's sign-in for LoginManager: it holds the activity and the listener of the running
 * login, turns the provider's credential into a Firebase user and reports the outcome to the
 * listener.
 */
public abstract class DebugPresenter {

  private Activity activity;

  private LoginListener listener;

  public void init(Activity activity, LoginListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public final Activity getActivity() {
    return activity;
  }

  protected final LoginListener getListener() {
    return listener;
  }

  /** Name used in the login events: "google" or "facebook". */
  public abstract String getPlatformName();

  protected abstract LoginType getLoginType();

  /** Starts a login that needs an explicit start; showLoading is run once the provider answered. */
  public void startLogin(Function0 showLoading) {
  }

  public abstract void logout(Context context);

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public void release() {
    activity = null;
    listener = null;
  }

  protected final void notifyCancel() {
    LoginListener current = listener;
    if (current != null) {
      current.onCancel();
    }
  }

  protected final void notifyError(Exception e) {
    LoginListener current = listener;
    if (current != null) {
      current.onError(e);
    }
  }

  /** Signs in to Firebase with the provider's credential; a user is stored with its login type. */
  protected final void signInWithCredential(AuthCredential credential) {
    FirebaseHelper.getFirebaseAuth().signInWithCredential(credential)
        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
          @Override
          public void onComplete(Task<AuthResult> task) {
            FirebaseUser user = task.isSuccessful() && task.getResult() != null ? task.getResult().getUser() : null;
            if (user == null) {
              Exception cause = task.getException();
              notifyError(new LoginException("firebase sign in failed: " + (cause != null ? cause.getMessage() : "no user"), cause));
              return;
            }
            FirebaseHelper.onSignedIn(user, getLoginType());
            LoginListener current = listener;
            if (current != null) {
              current.onSuccess(user);
            }
          }
        });
  }
}
