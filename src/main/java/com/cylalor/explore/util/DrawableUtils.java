/*
 * Fetches a drawable resource and applies a tint to a mutated copy of it; a null drawable is
 * returned unchanged.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	public static Drawable getDrawable(Context context, int originResId, int colorId) {
		Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, originResId);
		if (drawable != null) {
			drawable = tintDrawable(drawable, colorId);
		}
		return drawable;
	}

	public static Drawable tintDrawable(Drawable drawable, int colorId) {
		if (drawable != null) {
			// Calling mutate() first keeps the tint from reaching other drawables loaded from the
			// same resource.
			drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
			androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, colorId);
		}
		return drawable;
	}
}
