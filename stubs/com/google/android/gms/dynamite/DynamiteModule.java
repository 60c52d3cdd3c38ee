// Stand-in for play-services-basement's DynamiteModule (not served): only its version-policy
// interface, under the build's short name b, that the in-tree policy g implements. No module is
// ever loaded here.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    private DynamiteModule() {
    }

    /** Picks the module version to use from what the source j reports. */
    public interface b {
        k a(Context context, String moduleName, j source);
    }
}
