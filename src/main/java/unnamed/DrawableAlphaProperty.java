/*
 * Exposes a drawable's alpha as an animatable Property through the single shared ALPHA_COMPAT
 * instance. From KitKat on it reads the drawable's own alpha; on older releases, where
 * Drawable.getAlpha is unavailable, set records each value in a weak map that get reads back.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> ALPHA_COMPAT = new DrawableAlphaProperty();

    /**
     * Weak keys let drawables be collected; the map is filled only below KitKat.
     */
    private final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Integer.valueOf(drawable.getAlpha());

        // A drawable that was never set reads as fully opaque, 255.
        return this.alphaMap.containsKey(drawable) ?
                this.alphaMap.get(drawable) : 255;
    }

    @Override
    public void set(Drawable drawable, Integer alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) alphaMap.put(drawable, alpha);
        drawable.setAlpha(alpha.intValue());
    }
}
