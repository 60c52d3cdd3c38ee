/*
 * Binder interface exposing two strings and a list of zzbab.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import java.util.List;

public interface ir extends IInterface {
    String c();

    String d();

    List<zzbab> g();
}
