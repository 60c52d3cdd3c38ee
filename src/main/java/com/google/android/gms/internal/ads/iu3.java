/*
 * Mutable pair of a zzjq and an eu3.
 */
package com.google.android.gms.internal.ads;

final class iu3 {
    zzjq a;
    eu3 b;
}
