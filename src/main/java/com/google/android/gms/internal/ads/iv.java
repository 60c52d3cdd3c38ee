/*
 * Holds a String setting created through ou.d with the key shown.
 */
package com.google.android.gms.internal.ads;

public final class iv {
    public static final ou<String> a = ou.d("gads:pan:experiment_id", "");
}
