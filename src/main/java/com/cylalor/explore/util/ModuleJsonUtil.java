package com.cylalor.explore.util;

import android.text.TextUtils;

/**
 * Helpers for the explore module's JSON: where an image key of the data is found.
 */
public class ModuleJsonUtil {

    /**
     * The explore images are named in the data by a key: a URL or full path is loaded as it is
     * (null here), any other key is a file of the explore "images" folder.
     */
    public static String getLocalPath(String key) {
        if (TextUtils.isEmpty(key) || ExploreFileUtils.isFullPath(key)) {
            return null;
        }
        return "images/" + key;
    }
}
