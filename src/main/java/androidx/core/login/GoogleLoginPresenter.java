/*
 * Runs Google sign-in on top of DebugPresenter in two steps. init starts the sign-in intent under
 * REQUEST_CODE_SIGN_IN, and onActivityResult turns the returned account's id token into a Firebase
 * credential for signInWithCredential. Sign-in and logout each build a new client from the same
 * options. Failures reach the listener as LoginException, and the cancel status goes to
 * notifyCancel instead.
 */
package androidx.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Google sign-in: init opens Google's account picker; its result comes back through
 * onActivityResult and the account's id token signs in to Firebase.
 */
public final class GoogleLoginPresenter extends DebugPresenter {

  /**
   * onActivityResult ignores every other request code, so this must differ from other request
   * codes the same activity uses.
   */
  static final int REQUEST_CODE_SIGN_IN = 9001;

  /** Google's status code for a sign-in the user cancelled. */
  private static final int SIGN_IN_CANCELLED = 12501;

  private static GoogleSignInClient client(Context context) {
    // Requesting the id token with the web client id gives account.getIdToken() the value
    // GoogleAuthProvider needs.
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.default_web_client_id))
        .requestEmail()
        .build();
    return GoogleSignIn.getClient(context, options);
  }

  @Override
  public void init(Activity activity, LoginListener listener) {
    super.init(activity, listener);
    try {
      // An exception from building the client or starting the picker becomes a LoginException, and
      // no result will arrive.
      activity.startActivityForResult(client(activity).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    } catch (Exception e) {
      notifyError(new LoginException("google sign in unavailable: " + e.getMessage(), e));
    }
  }

  @Override
  public String getPlatformName() {
    return "google";
  }

  @Override
  protected LoginType getLoginType() {
    return LoginType.GOOGLE;
  }

  @Override
  public void logout(Context context) {
    client(context).signOut();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CODE_SIGN_IN) {
      return;
    }
    try {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      if (!task.isSuccessful()) {
        // The task's exception is rethrown so that an ApiException reaches its status-code branch
        // below.
        throw task.getException();
      }
      GoogleSignInAccount account = task.getResult();
      signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
    } catch (ApiException e) {
      // Status 12501 reports a cancel; any other code, say 10, reports "google sign in failed:
      // 10".
      if (e.getStatusCode() == SIGN_IN_CANCELLED) {
        notifyCancel();
      } else {
        notifyError(new LoginException("google sign in failed: " + e.getStatusCode(), e));
      }
    } catch (Exception e) {
      notifyError(new LoginException("google sign in failed: " + e.getMessage(), e));
    }
  }
}
