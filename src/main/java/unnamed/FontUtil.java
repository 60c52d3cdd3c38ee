/*
 * Turns font resource ids into Typefaces through ResourcesCompat and caches each successful load
 * by id; getTypeface and loadFont are the same lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads font resources (res/font) as Typefaces, keeping each loaded one; a font that cannot be
 * loaded gives the default typeface.
 */
public final class FontUtil {
    /**
     * Guarded by its own monitor. Failed loads are never stored, so they are tried again on each
     * call.
     */
    private static final SparseArray<Typeface> CACHE = new SparseArray<>();

    private FontUtil() {}

    public static Typeface getFont(Context context, int fontResId) {
        synchronized (CACHE) {
            Typeface cached = CACHE.get(fontResId);
            if (cached != null) {
                return cached;
            }
        }
        // Loading runs outside the lock, so two threads may both load one id, and the later put
        // replaces the earlier.
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(context, fontResId);
        } catch (android.content.res.Resources.NotFoundException e) {
            typeface = null;
        }
        // A missing resource or a null result gives Typeface.DEFAULT, so callers never receive
        // null.
        if (typeface == null) {
            return Typeface.DEFAULT;
        }
        synchronized (CACHE) {
            CACHE.put(fontResId, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface(Context context, int fontResId) {
        return getFont(context, fontResId);
    }

    public static Typeface loadFont(Context context, int fontResId) {
        return getFont(context, fontResId);
    }
}
