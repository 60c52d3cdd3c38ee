package com.cylalor.explore.util;

import android.content.Context;

import com.cylalor.explore.ExploreManager;

import java.io.File;

/**
 * Where the explore module keeps its files: downloaded resources under the app's files folder, and
 * the shipped data under the assets folder named at ExploreManager.init.
 */
public class ExploreFileUtils {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static String getRootPath(Context context) {
        return new File(context.getFilesDir(), "explore").getAbsolutePath();
    }

    /** A path that Glide can load as it is: a URL, an absolute file, a file or asset URI. */
    public static boolean isFullPath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file:") || path.startsWith("http:")
                || path.startsWith("https:") || path.startsWith("content:"));
    }

    /** A path relative to the explore folder made full: under the downloaded files when there, else the assets. */
    public static String toFullPath(String relativePath) {
        Context context = ExploreManager.getContext();
        if (context != null) {
            File file = new File(getRootPath(context), relativePath);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return ASSET_PREFIX + ExploreManager.getDefaultAssetName() + "/" + relativePath;
    }
}
