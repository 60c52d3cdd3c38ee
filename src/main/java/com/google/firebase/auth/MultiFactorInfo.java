package com.google.firebase.auth;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/**
 * Subclasses supply w0, and callers must handle a null result.
 */
public abstract class MultiFactorInfo extends AbstractSafeParcelable {

  /**
   * Returns this info as a JSON object, or null.
   */
  @RecentlyNullable
  public abstract JSONObject w0();
}
