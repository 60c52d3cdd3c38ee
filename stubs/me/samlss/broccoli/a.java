// Stand-in for Broccoli (me.samlss:broccoli, not served), under the short name the app's code
// calls: me.samlss.broccoli.a = Broccoli. a(param) adds a placeholder, d() shows them, b() removes
// them (restoring the views), c() removes them and forgets them.
package me.samlss.broccoli;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class a {
    private final Map<View, d> params = new HashMap<>();
    private final Map<View, Drawable> backgrounds = new HashMap<>();
    private final Map<View, Integer> textColors = new HashMap<>();

    public a a(d... parameters) {
        for (d p : parameters) {
            if (p != null && p.view != null) {
                params.put(p.view, p);
            }
        }
        return this;
    }

    /** show */
    public void d() {
        for (d p : params.values()) {
            View v = p.view;
            if (!backgrounds.containsKey(v)) {
                backgrounds.put(v, v.getBackground());
                if (v instanceof TextView) {
                    textColors.put(v, ((TextView) v).getCurrentTextColor());
                    ((TextView) v).setTextColor(0);
                }
            }
            v.setBackground(p.drawable);
            if (p.drawable instanceof Animatable) {
                ((Animatable) p.drawable).start();
            }
        }
    }

    /** removeAllPlaceholders: restore every view, keep the placeholders for a later show. */
    public void b() {
        for (d p : params.values()) {
            View v = p.view;
            if (p.drawable instanceof Animatable) {
                ((Animatable) p.drawable).stop();
            }
            if (backgrounds.containsKey(v)) {
                v.setBackground(backgrounds.remove(v));
            }
            Integer color = textColors.remove(v);
            if (color != null && v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }

    /** clearAllPlaceholders: restore every view and forget the placeholders. */
    public void c() {
        b();
        params.clear();
    }
}
