/*
 * Holds one shared jt0 instance in the static field a.
 */
package com.google.android.gms.internal.ads;

final class it0 {
    static final jt0 a = new jt0();
}
