/*
 * Drives a social sign-in through a presenter chosen by LoginType and relays its outcome to one
 * caller. login stores the caller's listener, builds the presenter and hands it the shared
 * callback. The presenter reports back through that callback, which forwards to the listener, logs
 * an analytics event and then resets the static state. Presenter, listener and progress dialog all
 * live in static fields, so a second login call replaces the first call's listener and presenter.
 */
package androidx.core.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.obrobex.firebase_analytics.AppEvents;

import kotlin.jvm.internal.Intrinsics;

public final class LoginManager {

  public static final LoginManager instance = new LoginManager();

  /**
   * At most one dialog is tracked, because showLoading dismisses the previous one before creating
   * a new one.
   */
  private static ProgressDialog progressDialog;

  private static DebugPresenter presenter;

  private static LoginListener listener;

  private LoginManager() {
  }

  /**
   * FACEBOOK gets the Facebook presenter; any other type, which with the shown enum means GOOGLE,
   * gets the Google one.
   */
  private final DebugPresenter createPresenter(LoginType type) {
    return type == LoginType.FACEBOOK ? (DebugPresenter) new FacebookLoginPresenter() : new GoogleLoginPresenter();
  }

  /**
   * Hides and forgets the tracked dialog; a dialog that is no longer showing stays referenced. Any
   * exception from dismissal is printed and swallowed so reset still goes on to clear the listener
   * and release the presenter.
   */
  private final void dismissDialog() {
    try {
      if (progressDialog == null) {
        return;
      }
      ProgressDialog progressDialog = LoginManager.progressDialog;
      if (progressDialog == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      if (progressDialog.isShowing()) {
        ProgressDialog progressDialog2 = LoginManager.progressDialog;
        if (progressDialog2 != null) {
          progressDialog2.dismiss();
        }
        LoginManager.progressDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ends a login attempt in order: dismiss the dialog, clear the listener so later callbacks no
   * longer reach the caller, then release the presenter.
   */
  private final void reset() {
    dismissDialog();
    listener = null;
    DebugPresenter debugPresenter = presenter;
    if (debugPresenter != null) {
      debugPresenter.release();
    }
  }

  /**
   * Shows a cancelable loading dialog over the presenter's activity; does nothing when there is no
   * presenter or its activity is null.
   */
  private final void showLoading() {
    DebugPresenter debugPresenter = presenter;
    if (debugPresenter != null) {
      Context context = debugPresenter.getActivity();
      if (context != null) {
        dismissDialog();
        ProgressDialog dialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
        progressDialog = dialog;
        if (dialog != null) {
          dialog.setCancelable(true);
        }
      }
    }
  }

  public final void login(Activity activity, LoginType type, LoginListener listener) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(type, "type");
    // Stored before the presenter is initialised, so any callback raised during init or startLogin
    // already reaches this listener.
    LoginManager.listener = listener;
    presenter = createPresenter(type);
    DebugPresenter debugPresenter = presenter;
    if (debugPresenter != null) {
      // The presenter receives only the shared callback, which relays to the stored listener and
      // then resets state.
      debugPresenter.init(activity, callback);
    }
    // Logged after the presenter is set, so the event detail carries its platform name, e.g.
    // "<platform>, ".
    logLoginEvent("login_start", "");
    // GOOGLE only shows the loading dialog here; other types start the login and pass
    // ShowLoadingAction, which shows the dialog when the presenter invokes it.
    if (type == LoginType.GOOGLE) {
      showLoading();
    } else {
      DebugPresenter debugPresenter2 = presenter;
      if (debugPresenter2 != null) {
        debugPresenter2.startLogin(ShowLoadingAction.instance);
      }
    }
  }

  /**
   * Signs each linked provider out through a freshly built presenter matched on provider ID
   * ("google.com" or "facebook.com"), then signs out of Firebase even when no user is signed in.
   */
  public final void logout(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    FirebaseUser user = FirebaseHelper.getFirebaseAuth().getCurrentUser();
    if (user != null) {
      Iterable<? extends UserInfo> providers = user.getProviderData();
      if (providers != null) {
        for (UserInfo userInfo : providers) {
          String providerId = null;
          if (Intrinsics.areEqual(userInfo != null ? userInfo.getProviderId() : null, "google.com")) {
            instance.createPresenter(LoginType.GOOGLE).logout(context);
          }
          if (userInfo != null) {
            providerId = userInfo.getProviderId();
          }
          if (Intrinsics.areEqual(providerId, "facebook.com")) {
            instance.createPresenter(LoginType.FACEBOOK).logout(context);
          }
        }
      }
    }
    FirebaseHelper.getFirebaseAuth().signOut();
  }

  /**
   * Forwards activity results to the current presenter; with no presenter they are dropped.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugPresenter debugPresenter = presenter;
    if (debugPresenter != null) {
      debugPresenter.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The event detail is "<platform name>, <detail>"; with no presenter the activity passed is null
   * and the platform part becomes the text "null".
   */
  public final void logLoginEvent(String title, String detail) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    Intrinsics.checkParameterIsNotNull(detail, "detail");
    Activity activity;
    DebugPresenter debugPresenter = presenter;
    if (debugPresenter != null) {
      activity = debugPresenter.getActivity();
    } else {
      activity = null;
    }
    AppEvents.logEvent((Context) activity, title, (presenter != null ? presenter.getPlatformName() : null) + ", " + detail);
  }

  /**
   * Shared relay handed to every presenter: each method calls the caller's listener first, then
   * logs where it logs, then resets, so the listener runs before the dialog is dismissed.
   */
  private static final LoginListener callback = new LoginListener() {

    @Override
    public void onSuccess(FirebaseUser user) {
      Intrinsics.checkParameterIsNotNull(user, "user");
      if (LoginManager.listener != null) {
        LoginListener current = listener;
        if (current != null) {
          current.onSuccess(user);
        }
      }
      DebugPresenter debugPresenter = presenter;
      // Logged directly with an empty detail, so unlike logLoginEvent no platform name is added.
      AppEvents.logEvent(debugPresenter != null ? debugPresenter.getActivity() : null, "login_success", "");
      instance.reset();
    }

    @Override
    public void onError(Exception e) {
      Intrinsics.checkParameterIsNotNull(e, "e");
      if (LoginManager.listener != null) {
        LoginListener current = listener;
        if (current != null) {
          current.onError(e);
        }
      }
      // Only LoginException errors are logged; the detail is the class and message, e.g. "class
      // androidx.core.login.LoginException bad token".
      if (e instanceof LoginException) {
        instance.logLoginEvent("login_error", e.getClass() + " " + e.getMessage());
      }
      instance.reset();
    }

    @Override
    public void onCancel() {
      if (LoginManager.listener != null) {
        LoginListener current = listener;
        if (current != null) {
          current.onCancel();
        }
      }
      instance.reset();
    }
  };

  /**
   * Static bridges to private state and methods for other classes in the package; the two getters
   * ignore their instance argument and read the static fields.
   */
  public static final DebugPresenter access$getPresenter$p(LoginManager instance) {
    return presenter;
  }

  public static final LoginListener access$getListener$p(LoginManager instance) {
    return listener;
  }

  public static final void access$reset(LoginManager instance) {
    instance.reset();
  }

  public static final void access$showLoading(LoginManager instance) {
    instance.showLoading();
  }

  /**
   * Login status, login type and photo URL all come straight from FirebaseHelper.
   */
  public static boolean isLoggedIn() {
    return FirebaseHelper.isLoggedIn();
  }

  public static LoginType getLoginType() {
    return FirebaseHelper.getLoginType();
  }

  public static String getPhotoUrl() {
    return FirebaseHelper.getPhotoUrl();
  }
}
