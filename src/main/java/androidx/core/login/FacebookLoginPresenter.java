package androidx.core.login;

import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

/**
 * Facebook sign-in: startLogin opens Facebook's login; on its token the loading dialog is shown
 * and the token signs in to Firebase.
 */
public final class FacebookLoginPresenter extends DebugPresenter {

  private final CallbackManager callbackManager = CallbackManager.Factory.create();

  @Override
  public String getPlatformName() {
    return "facebook";
  }

  @Override
  protected LoginType getLoginType() {
    return LoginType.FACEBOOK;
  }

  @Override
  public void startLogin(final Function0 showLoading) {
    com.facebook.login.LoginManager facebook = com.facebook.login.LoginManager.getInstance();
    facebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult result) {
        if (showLoading != null) {
          showLoading.invoke();
        }
        signInWithCredential(FacebookAuthProvider.getCredential(result.getAccessToken().getToken()));
      }

      @Override
      public void onCancel() {
        notifyCancel();
      }

      @Override
      public void onError(FacebookException error) {
        notifyError(new LoginException("facebook sign in failed: " + error.getMessage(), error));
      }
    });
    if (getActivity() != null) {
      facebook.logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
    }
  }

  @Override
  public void logout(Context context) {
    com.facebook.login.LoginManager.getInstance().logOut();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void release() {
    com.facebook.login.LoginManager.getInstance().unregisterCallback(callbackManager);
    super.release();
  }
}
