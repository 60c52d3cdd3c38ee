/*
 * Builds the sign-in client for the Play services API framework. It passes context, looper, client
 * settings and both connection callbacks through to com.google.android.gms.signin.internal.a
 * together with a SignInConfig.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends com.google.android.gms.common.api.a.a_2 {
  @Override
  public final com.google.android.gms.common.api.a.f a(Context context, Looper looper,
      com.google.android.gms.common.internal.e settings, Object options,
      com.google.android.gms.common.api.f.a connectionCallbacks,
      com.google.android.gms.common.api.f.b failedListener) {
    SignInConfig signInConfig = (SignInConfig)options;
    // Callers may pass null options; SignInConfig.DEFAULT is used then, so the client never
    // receives a null config.
    if (signInConfig == null)
      signInConfig = SignInConfig.DEFAULT; 
    return new com.google.android.gms.signin.internal.a(context, looper, true, settings, signInConfig,
        connectionCallbacks, failedListener);
  }
}
