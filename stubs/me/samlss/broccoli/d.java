// Stand-in for Broccoli's PlaceholderParameter (me.samlss:broccoli, not served), under the short
// name me.samlss.broccoli.d; d.b is its Builder: c(view) the view, b(drawable) the placeholder,
// a() builds.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class d {
    final View view;
    final Drawable drawable;

    d(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    public static class b {
        private View view;
        private Drawable drawable;

        public b c(View view) {
            this.view = view;
            return this;
        }

        public b b(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public d a() {
            return new d(view, drawable);
        }
    }
}
