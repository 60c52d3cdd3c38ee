/*
 * Implements the interface's two callbacks: a does nothing, and b passes the registry a new
 * InputStreamLoaderFactory paired with d_2 and InputStream.
 */
package com.zj.lib.zoe.image;

import android.content.Context;

import e.b.a.e_2;
import e.b.a.f_2;
import e.b.a.l.j.d_2;

import java.io.InputStream;

public class ZoeGlideModule implements e.b.a.n.a {
    /**
     * The empty body leaves the builder exactly as it arrives.
     */
    @Override
    public void a(Context context, f_2 builder) {
    }

    @Override
    public void b(Context context, e_2 registry) {
        registry.p(d_2.class, InputStream.class, new InputStreamLoaderFactory());
    }
}
