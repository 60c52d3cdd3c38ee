/*
 * Builds Glide requests for images, preferring a local file found for the key over loading the key
 * itself.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.text.TextUtils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.zj.lib.zoe.image.ImageRequestFactory;

public class ImageLoader {

    public static RequestBuilder<Drawable> load(Context context, String key) {
        String localpath = ModuleJsonUtil.getLocalPath(key);
        // When no local path is found, the key is passed to Glide as is; a relative local path is
        // made full before ImageRequestFactory loads it.
        if (TextUtils.isEmpty(localpath)) {
            return Glide.with(context).load(key);
        }

        if (!ExploreFileUtils.isFullPath(localpath)) {
            localpath = ExploreFileUtils.toFullPath(localpath);
        }

        return ImageRequestFactory.load(context, localpath);
    }

    public static RequestBuilder<Drawable> loadRes(Context context, Integer res) {
        return Glide.with(context).load(res);
    }

}
