/*
 * Gives the component system two entries. The first is built for FirebaseAuth.class together with
 * internal b.class, declares com.google.firebase.d, and uses i0.a. The second is a library-version
 * entry named "fire-auth".
 */
package com.google.firebase.auth;

import androidx.annotation.Keep;
import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.List;

import unnamed.LibraryVersionComponent;

/**
 * Registrar responsible for publishing {@link FirebaseAuth} in the Firebase component system.
 */
@Keep
public class FirebaseAuthRegistrar implements com.google.firebase.components.i {
  public static final int zza = 0;

  @Override
  @Keep
  @RecentlyNonNull
  public List<com.google.firebase.components.d<?>> getComponents() {
    // The array size of two matches the two slots filled below.
    com.google.firebase.components.d[] components = new com.google.firebase.components.d[2];
    com.google.firebase.components.d.b builder =
        com.google.firebase.components.d.b(
            FirebaseAuth.class, com.google.firebase.auth.internal.b.class);
    builder.b(com.google.firebase.components.q.i(com.google.firebase.d.class));
    builder.e(i0.a);
    builder.d();
    components[0] = builder.c();
    components[1] = LibraryVersionComponent.create("fire-auth", "20.0.3");
    // Arrays.asList returns a fixed-size list backed by this array, so callers cannot add or
    // remove entries.
    return Arrays.asList(components);
  }
}
