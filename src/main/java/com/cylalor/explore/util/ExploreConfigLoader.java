/*
 * Builds the ExploreConfigModel from one of three sources: a local uitest folder in local mode,
 * the config returned by ExploreUpdater, or a default config saved in ExplorePrefs. Both non-local
 * configs are parsed for their "ver" and the higher one is tried first, with the default winning
 * ties. The other source is the fallback when the first gives null or an invalid model. Each
 * builder reads the strings for the saved language and the config text, sets FontManager's font
 * path as a side effect, and reports failures through ExploreUtils.trackCreateError.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import unnamed.ExploreConfigModel;

public class ExploreConfigLoader {

    public static ExploreConfigModel loadExploreConfig(Context context) {
        ExploreConfigModel model = null;
        //检查本地模式
        if (com.cylalor.explore.ExploreManager.isLocalMode(context)) {
            return createConfigFromLocal(context);
        }
        // -1 marks a source that is absent or failed to parse. If the JSON parses but lacks "ver",
        // the object is kept while its version stays -1.
        int versionForAll = -1;
        int versionForAssets = -1;
        JSONObject allConfigObject = null;
        JSONObject assetsConfigObject = null;

        //获取线上配置
        try {
            String allModuleJsonConfig = ExploreUpdater.getExploreConfig(context);
            if (!TextUtils.isEmpty(allModuleJsonConfig)) {
                allConfigObject = new JSONObject(allModuleJsonConfig);
                versionForAll = allConfigObject.getInt("ver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取内置配置
        try {
            // The service variant of the default config is preferred; the plain key is read only
            // when it is empty.
            String assetAllModuleJson = ExplorePrefs.getString2(context, "explore_defaultassets_service_config", "");
            if (TextUtils.isEmpty(assetAllModuleJson)){
                assetAllModuleJson = ExplorePrefs.getString2(context, "explore_defaultassets_config", "");
            }
            if (!TextUtils.isEmpty(assetAllModuleJson)) {
                assetsConfigObject = new JSONObject(assetAllModuleJson);
                versionForAssets = assetsConfigObject.getInt("ver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ties go to the default: with both at 12 it is built first, while default 10 and online
        // 12 tries online first. The fallback may receive version -1 and a null object, in which
        // case it returns null after tracking the error.
        if (versionForAssets >= versionForAll && versionForAssets > -1) {
            model = createConfigFromAssets(context, versionForAssets, assetsConfigObject);
            if (model == null || !model.isValid()) {
                model = createConfigFromService(context, versionForAll, allConfigObject);
            }
        } else if (versionForAll > -1) {
            model = createConfigFromService(context, versionForAll, allConfigObject);
            if (model == null || !model.isValid()) {
                model = createConfigFromAssets(context, versionForAssets, assetsConfigObject);
            }
        } else {
            // Neither source has a version, so null is returned after the error is tracked.
            ExploreUtils.trackCreateError(-1, "creatExploreConfig", "no ver");
        }


        return model;
    }

    /**
     * Checks the assets path, the config object, the language strings and the config text in that
     * order, returning null with a tracked error at the first empty one; any exception is tracked
     * the same way.
     */
    private static ExploreConfigModel createConfigFromAssets(Context context, int version, JSONObject allConfigObject) {
        ExploreConfigModel model = null;
        try {
            String assetsPath = ExplorePrefs.getString2(context, "explore_defaultassets", "");
            if (TextUtils.isEmpty(assetsPath)) {
                ExploreUtils.trackCreateError(version, "creatModuleListForAssets", "assetsPath is empty");
                return null;
            }

            if (allConfigObject == null) {
                ExploreUtils.trackCreateError(version, "creatModuleListForAssets", "allConfigObject is empty");
                return null;
            }

            String currentLanguage = LanguageHelper.getInstance().getSavedLanguage(context);
            String langStrings = ExploreFileUtils.readAssetsStrings(context, assetsPath, currentLanguage);

            if (TextUtils.isEmpty(langStrings)) {
                ExploreUtils.trackCreateError(version, "creatModuleListForAssets", "resources is empty");
                return null;
            }

            String exploreStr = ExploreFileUtils.readAssetsConfig(context, assetsPath);

            if (TextUtils.isEmpty(exploreStr)) {
                ExploreUtils.trackCreateError(version, "creatModuleListForAssets", "exploreConfig is empty");
                return null;
            }

            String baseImagePath = ExploreFileUtils.getAssetsImagePath(context, assetsPath);

            String fontPath = ExploreFileUtils.getAssetsFontPath(assetsPath);
            // The font path is set before the model is built, so it stays set even if construction
            // then throws.
            FontManager.getInstance().setFontPath(fontPath);
            model = new ExploreConfigModel(version, currentLanguage, allConfigObject.toString(), exploreStr, langStrings, baseImagePath);
        } catch (Exception e) {
            ExploreUtils.trackCreateError(version, "creatModuleListForAssets", "Exception:" + e.getMessage());
            e.printStackTrace();
        }

        return model;

    }


    /**
     * Files are read using the object's own "ver" (optInt, 0 when missing), while the model gets
     * the version argument; in the main path both come from the same "ver".
     */
    private static ExploreConfigModel createConfigFromService(Context context, int version, JSONObject serverConfigObject) {
        ExploreConfigModel model = null;

        try {
            if (serverConfigObject == null) {
                ExploreUtils.trackCreateError(version, "creatModuleListForService", "allConfigObject is empty");
                return null;
            }
            int configVersion = serverConfigObject.optInt("ver", 0);
            // A missing, zero or negative "ver" returns null here.
            if (configVersion <= 0) {
                ExploreUtils.trackCreateError(version, "creatModuleListForService", "version < 0");
                return null;
            }

            String currentLanguage = LanguageHelper.getInstance().getSavedLanguage(context);
            String langStrings = ExploreFileUtils.readServiceStrings(context, configVersion, currentLanguage);
            // Only null is rejected here, unlike the TextUtils.isEmpty checks on the assets path,
            // so an empty string passes through.
            if (langStrings == null) {
                ExploreUtils.trackCreateError(version, "creatModuleListForService", "resources is empty");
                return null;
            }
            String exploreStr = ExploreFileUtils.readServiceConfig(context, configVersion);
            if (exploreStr == null) {
                ExploreUtils.trackCreateError(version, "creatModuleListForService", "exploreConfig is empty");
                return null;
            }
            String baseImagePath = ExploreFileUtils.getServiceImagePath(context, configVersion);
            String fontPath = ExploreFileUtils.getServiceFontPath(context, configVersion);
            FontManager.getInstance().setFontPath(fontPath);
            Logger.log("language:" + currentLanguage + ":::baseImagePath:" + baseImagePath);

            model = new ExploreConfigModel(version, currentLanguage, serverConfigObject.toString(), exploreStr, langStrings, baseImagePath);
        } catch (Exception e) {
            ExploreUtils.trackCreateError(version, "creatModuleListForService", "Exception:" + e.getMessage());
            e.printStackTrace();
        }

        return model;

    }


    private static ExploreConfigModel createConfigFromLocal(Context context) {

        ExploreConfigModel model = null;
        try {
            String root = ExploreFileUtils.getRootPath(context);
            // Everything is read from the uitest folder under ExploreFileUtils.getRootPath.
            String exploreCacheFoler = root + File.separator + "uitest" + File.separator;

            String remoteConfigStr = ExploreFileUtils.readFile(context, exploreCacheFoler + "remoteconfig.json", false);
            // Unparsable text or a missing "ver" throws, and the method then returns null; unlike
            // the other builders, no failure here is tracked.
            JSONObject allConfigObject = new JSONObject(remoteConfigStr);
            int version = allConfigObject.getInt("ver");

            String currentLanguage = LanguageHelper.getInstance().getSavedLanguage(context);

            // Encryption drops the .json suffix: for language "en" it reads strings/en when
            // encrypted and strings/en.json otherwise, and the config file follows the same rule.
            String langStrings = ExploreFileUtils.readExploreFile(context, exploreCacheFoler + "strings" + File.separator + currentLanguage + (com.cylalor.explore.ExploreManager.isEncrypted() ? "" : ".json"));

            if (TextUtils.isEmpty(langStrings)) {
                return null;
            }

            String exploreStr = ExploreFileUtils.readExploreFile(context, exploreCacheFoler + (com.cylalor.explore.ExploreManager.isEncrypted() ? "config" : "config.json"));
            if (TextUtils.isEmpty(exploreStr)) {
                return null;
            }

            String baseImagePath = (com.cylalor.explore.ExploreManager.isEncrypted() ? "encryption_" : "") + "file:///" + exploreCacheFoler + "images";
            String fontPath = (com.cylalor.explore.ExploreManager.isEncrypted() ? "encryption_" : "") + "file:///" + exploreCacheFoler + "font";
            FontManager.getInstance().setFontPath(fontPath);
            model = new ExploreConfigModel(version, currentLanguage, allConfigObject.toString(), exploreStr, langStrings, baseImagePath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;

    }

}
