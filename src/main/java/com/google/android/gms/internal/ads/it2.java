/*
 * Generic interface that groups values under keys. It exposes a two-argument add, a Map view of
 * collections and a flat collection of values.
 */
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface it2<K, V> {
    boolean a(@NullableDecl K key, @NullableDecl V value);

    void d();

    int f();

    Map<K, Collection<V>> v();

    Collection<V> y();
}
