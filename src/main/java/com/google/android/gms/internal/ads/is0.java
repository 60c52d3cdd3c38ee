/*
 * Supplies a set that is empty when the JSON provider yields null and otherwise holds a single n61
 * pairing the as0 value with uf0.a.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class is0 implements of3 {
    private final zf3<as0> a;
    private final zf3<Executor> b;
    private final zf3<JSONObject> c;

    public is0(zf3<as0> configProvider, zf3<Executor> executorProvider, zf3<JSONObject> jsonProvider) {
        this.a = configProvider;
        this.b = executorProvider;
        this.c = jsonProvider;
    }

    @Override
    public final Object a() {
        as0 config = this.a.a();
        zw2 executor = uf0.a;
        tf3.b(executor);
        // The as0 provider has already been called by this point, even when the empty set is
        // returned.
        Set set = ((JSONObject) this.c.a()) == null ? Collections.emptySet() : Collections.singleton(new n61<>(config, executor));
        tf3.b(set);
        return set;
    }
}
