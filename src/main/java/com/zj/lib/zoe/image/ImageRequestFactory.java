package com.zj.lib.zoe.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Glide requests for local image files. The images ship plain (no encoded images), so the file is
 * loaded as it is.
 */
public final class ImageRequestFactory {
    private ImageRequestFactory() {}

    public static RequestBuilder<Drawable> load(Context context, String path) {
        return Glide.with(context).load(path);
    }
}
