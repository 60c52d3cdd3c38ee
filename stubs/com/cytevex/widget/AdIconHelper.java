// Stand-in for the ads SDK's toolbar ad icon helper (com.cytevex.widget.AdIconHelper, not
// served): it only keeps the icon views that are attached and shows the app's ad icon; no ad is
// loaded or animated.
package com.cytevex.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdIconHelper {
    public static int iconRes = alnono.loseweightappforwomen.womenworkoutathome.R.drawable.ic_ad;

    private static AdIconHelper instance;

    private final List<View> attached = new ArrayList<>();

    private AdIconHelper() {
    }

    public static synchronized AdIconHelper getInstance() {
        if (instance == null) {
            instance = new AdIconHelper();
        }
        return instance;
    }

    public void attach(View view) {
        if (view != null && !attached.contains(view)) {
            attached.add(view);
        }
    }

    public void detach(View view) {
        attached.remove(view);
    }

    public boolean isAttached(View view) {
        return attached.contains(view);
    }
}
