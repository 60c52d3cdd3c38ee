/*
 * Builds Glide requests for images, preferring a local file found for the key over loading the key
 * itself.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.zj.lib.zoe.image.ImageRequestFactory;

public class ImageLoader {

    public static DrawableRequestBuilder<String> loadImage(Context context, String key) {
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

    public static DrawableTypeRequest<Integer> loadResourceImage(Context context, Integer res) {
        return Glide.with(context).load(res);
    }

}
