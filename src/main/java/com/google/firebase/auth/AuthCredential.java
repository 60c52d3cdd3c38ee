package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Encapsulates a generic credential that can be used to authenticate a user.
 */
public abstract class AuthCredential extends AbstractSafeParcelable {

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  AuthCredential() {}

  /** Returns the provider id, such as "password". */
  public abstract String w0();

  /** Returns a copy of this credential. */
  public abstract AuthCredential x0();
}
