/*
 * Shows a bottom sheet whose content depends on the Firebase login state when the sheet is built.
 * When logged in, it shows the account name, photo, email, a provider icon, and logout and cancel
 * actions; logout opens a confirmation alert that signs out and posts a LogoutEvent. When logged
 * out, the Google and Facebook buttons start a LoginManager login, and its result is posted to
 * EventBus as a LoginEvent instead of being returned to the sheet. Every action dismisses the
 * sheet first. The layout is chosen once, from the constructor, so a login change while the sheet
 * is open is not reflected.
 */
package com.zaldadex.workout.loginui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.login.FirebaseHelper;
import androidx.core.login.LoginListener;
import androidx.core.login.LoginManager;
import androidx.core.login.LoginType;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;
import com.cytevex.widget.AlertDialogBuilder;
import com.cytevex.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger2;
import unnamed.LoginEvent;
import unnamed.LogoutEvent;
import unnamed.ViewClicks;

public final class LoginDialog extends BottomSheetDialog {

    /**
     * Kept for loginWith, which passes it to LoginManager.login; other code paths use getContext
     * instead.
     */
    private final Activity activity;

    public LoginDialog(Activity mActivity) {
        super(mActivity, R.style.PickerBottomSheetDialog);
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");

        this.activity = (mActivity);
        // Goes through the override below, so the views are bound according to the login state at
        // construction time.
        setContentView(R.layout.layout_login_dialog);
    }

    /**
     * Any call re-inflates the layout and re-binds all listeners for the current login state.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The logged-in branch fills the logout layout and always returns early; the code after
        // this block runs only when the user is logged out.
        if (FirebaseHelper.isLoggedIn()) {
            ConstraintLayout loginLayout = findViewById(R.id.ly_login);
            Intrinsics.checkNotNullExpressionValue(loginLayout, "ly_login");
            loginLayout.setVisibility(View.GONE);
            ConstraintLayout logoutLayout = findViewById(R.id.ly_logout);
            Intrinsics.checkNotNullExpressionValue(logoutLayout, "ly_logout");
            logoutLayout.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_close_logout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LoginDialog.this.dismiss();
                }
            });

            TextView accountView = findViewById(R.id.tv_account);
            Intrinsics.checkNotNullExpressionValue(accountView, "tv_account");
            accountView.setText(FirebaseHelper.getUserName());
            Glide.with(getContext()).load(FirebaseHelper.getPhotoUrl()).placeholder(R.drawable.icon_user_default).dontAnimate().centerCrop().into((CircleImageView) findViewById(R.id.iv_account_logout));
            CharSequence subTitle = FirebaseHelper.getUserEmail();
            // A null or empty email hides the subtitle row; otherwise the row is shown with the
            // email.
            if ((subTitle == null || subTitle.length() == 0 ? 1 : 0) != 0) {
                TextView subTitleView = findViewById(R.id.tv_sub_title);
                Intrinsics.checkNotNullExpressionValue(subTitleView, "tv_sub_title");
                subTitleView.setVisibility(View.GONE);
            } else {
                TextView subTitleView = findViewById(R.id.tv_sub_title);
                Intrinsics.checkNotNullExpressionValue(subTitleView, "tv_sub_title");
                subTitleView.setVisibility(View.VISIBLE);
                TextView subTitleTextView = findViewById(R.id.tv_sub_title);
                Intrinsics.checkNotNullExpressionValue(subTitleTextView, "tv_sub_title");
                subTitleTextView.setText(subTitle);
            }
            final class LogoutClickAction extends Lambda implements Function1 {
                LogoutClickAction() {
                    super(1);
                }

                public final void onClick(TextView textView) {
                    LoginDialog.onLogoutClicked(LoginDialog.this);
                }

                @Override
                public Object invoke(Object textView) {
                    onClick((TextView) textView);
                    return Unit.INSTANCE;
                }
            }
            // Logout goes through the static onLogoutClicked helper so the click class can reach
            // the private showLogoutConfirm.
            ViewClicks.setClickListener((TextView) findViewById(R.id.tv_logout), 0L, new LogoutClickAction(), 1, null);

            final class CancelClickAction extends Lambda implements Function1 {
                CancelClickAction() {
                    super(1);
                }

                public final void onClick(TextView textView) {
                    LoginDialog.this.dismiss();
                }

                @Override
                public Object invoke(Object textView) {
                    onClick((TextView) textView);
                    return Unit.INSTANCE;
                }
            }
            ViewClicks.setClickListener((TextView) findViewById(R.id.tv_cancel), 0L, new CancelClickAction(), 1, null);
            // Only a Facebook login gets the Facebook icon; any other login type, Google included,
            // gets the Google icon.
            if (FirebaseHelper.getLoginType() == LoginType.FACEBOOK) {
                ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_login_facebook_r);
                return;
            } else {
                ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_login_google_r);
                return;
            }
        }
        // Logged-out state: shows the provider buttons and hides the account layout.
        ConstraintLayout loginLayout = findViewById(R.id.ly_login);
        Intrinsics.checkNotNullExpressionValue(loginLayout, "ly_login");
        loginLayout.setVisibility(View.VISIBLE);
        ConstraintLayout logoutLayout = findViewById(R.id.ly_logout);
        Intrinsics.checkNotNullExpressionValue(logoutLayout, "ly_logout");
        logoutLayout.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginDialog.this.dismiss();
            }
        });

        // The Google and Facebook click actions differ only in the LoginType they pass to
        // loginWith.
        final class GoogleClickAction extends Lambda implements Function1 {
            GoogleClickAction() {
                super(1);
            }

            public final void onClick(View view) {
                LoginDialog.onProviderClicked(LoginDialog.this, LoginType.GOOGLE);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }
        }
        ViewClicks.setClickListener(findViewById(R.id.bg_google), 0L, new GoogleClickAction(), 1, null);

        final class FacebookClickAction extends Lambda implements Function1 {
            FacebookClickAction() {
                super(1);
            }

            public final void onClick(View view) {
                LoginDialog.onProviderClicked(LoginDialog.this, LoginType.FACEBOOK);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }
        }
        ViewClicks.setClickListener(findViewById(R.id.bg_facebook), 0L, new FacebookClickAction(), 1, null);
    }

    /**
     * Dismisses the sheet before login starts. Cancellation is only logged, while errors and
     * success are posted to EventBus for other screens to handle.
     */
    private final void loginWith(LoginType provider) {
        dismiss();
        LoginManager.instance.login(
                activity,
                provider,

                new LoginListener() {

                    @Override
                    public void onCancel() {
                        Logger2.log("login cancel");
                    }

                    @Override
                    public void onError(final Exception e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        EventBus.getDefault().post(new LoginEvent(false, e));
                    }

                    @Override
                    public void onSuccess(final FirebaseUser user) {
                        Intrinsics.checkNotNullParameter(user, "user");
                        // Success posts a LoginEvent without an exception, while onError posts one
                        // that carries the exception.
                        EventBus.getDefault().post(new LoginEvent(false, null, 3, null));
                    }

                });

    }

    /**
     * Replaces the sheet with an alert built from the dialog's context. Only the OK button logs
     * out and posts a LogoutEvent; the cancel button has no listener and just closes the alert.
     */
    private final void showLogoutConfirm() {
        dismiss();
        AlertDialogBuilder dialog = new AlertDialogBuilder(this.getContext());
        dialog.setMessage(this.getContext().getString(R.string.login_out_sure));
        dialog.setPositiveButton(this.getContext().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                LoginManager helper = LoginManager.instance;
                Context context = LoginDialog.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                helper.logout(context);
                EventBus.getDefault().post(new LogoutEvent());
            }
        });

        dialog.setNegativeButton(this.getContext().getString(R.string.action_cancel), null);
        dialog.show();
    }

    /**
     * Static helpers let the local click classes reach the private instance methods.
     */
    public static final void onProviderClicked(LoginDialog dialog, LoginType provider) {
        dialog.loginWith(provider);
    }

    public static final void onLogoutClicked(LoginDialog dialog) {
        dialog.showLogoutConfirm();
    }

}
