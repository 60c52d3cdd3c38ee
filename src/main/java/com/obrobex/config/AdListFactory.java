/*
 * Builds, for each ad placement, an ordered list of AdRequest entries spread across several ad
 * networks, and registers that list with AdDispatcher under a key before returning it. Each public
 * getter reads the country code and picks one of three unit sets: IN, the group US/JP/KR/CA, or
 * everything else. It then hands freshly built id objects to one private builder per format:
 * interstitial, video, banner or native. Each format has a shorter IN variant. Each builder turns
 * every id into an AdConfig whose extras bundle carries sizing and id details, and appends the
 * entries in a fixed order. It registers the list either under the caller's key or under one
 * derived from the AdPosition key through AdUtils. Two static tri-state caches hold flags read
 * once from AdUtils; these switch the drink-water and splash AdMob units to their _BACKUP names.
 */
package com.obrobex.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.zaldadex.admanager.AdManagerUtil;
import com.obrobex.admob.AdmobUtil;
import com.obrobex.fan.FanUtil;
import com.obrobex.smaato.SmaatoUtil;
import com.obrobex.zjad.ZjadUtil;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.AdManagerBannerId;
import unnamed.AdManagerInterstitialId;
import unnamed.AdManagerNativeId;
import unnamed.AdManagerVideoId;
import unnamed.AdPosition;
import unnamed.AdRequest;
import unnamed.AdUtils;
import unnamed.AdmobInterstitialId;
import unnamed.AdmobNativeId;
import unnamed.AdmobRandomNativeId;
import unnamed.AdmobVideoId;
import unnamed.BannerSlotId;
import unnamed.CountryUtils;
import unnamed.FanBannerId;
import unnamed.FanInterstitialId;
import unnamed.FanNativeId;
import unnamed.FanVideoId;
import unnamed.InterstitialPlacementId;
import unnamed.InterstitialSlotId;
import unnamed.NativePlacementId;
import unnamed.NativeSlotId;
import unnamed.SmaatoBannerId;
import unnamed.SmaatoInterstitialId;
import unnamed.SmaatoNativeId;
import unnamed.VideoPlacementId;
import unnamed.VideoSlotId;

/**
 * All members are static. Calling any public getter registers a list with AdDispatcher as a side
 * effect, even if the caller ignores the return value, and each call builds new id and config
 * objects before registering again. A getter therefore also works as a "(re)register this
 * placement" call, not just a lookup.
 */
public class AdListFactory {

    // 0 = not read yet, 1 = enabled, -1 = disabled
    private static int backupWaterCache = 0;
    /**
     * Uses the same three-value encoding as backupWaterCache, but for the use_backup_splash flag.
     * Nothing in this class ever writes 0 back to either field. Once a flag has been read, later
     * changes to the stored value are not seen here while the class stays loaded.
     */
    private static int backupSplashCache = 0;

    /**
     * Lazily caches the use_backup_water flag. On the first call the field is still 0, so
     * AdUtils.getBoolean is consulted and the answer is stored as 1 or -1; later calls answer from
     * the field without touching context. Example: the flag reads true, so the field becomes 1,
     * and every later ternary in getDrinkWaterAds sees true without another read.
     */
    private static boolean useBackupWater(Context context) {
        if (backupWaterCache == 0) {
            // A false answer is stored as -1 rather than left at 0. If it stayed 0, a disabled
            // flag would be fetched again on every call instead of only once.
            backupWaterCache = AdUtils.getBoolean(context, "use_backup_water", false) ? 1 : -1;
        }
        return backupWaterCache == 1;
    }

    /**
     * Mirrors useBackupWater for the splash flag, with its own field. The splash and drink-water
     * backups are therefore decided independently, and either one can be enabled without the
     * other.
     */
    private static boolean useBackupSplash(Context context) {
        if (backupSplashCache == 0) {
            backupSplashCache = AdUtils.getBoolean(context, "use_backup_splash", false) ? 1 : -1;
        }
        return backupSplashCache == 1;
    }

    /**
     * Ignores its context argument and returns the same constant string on every call. No country
     * switch or cached flag affects the result.
     */
    public static String getPublisherId(Context context) {
        return "YOUR_ADMOB_PUBLISHER_ID";
    }

    /**
     * Banner
     */
    public static ArrayList<AdRequest> getBannerAds(Context context, @LayoutRes int layoutId, String key) {
        // Passes -1 as iconSize. The banner builders test for exactly this value, so this
        // convenience path never adds an icon_size extra to the FAN banner entry.
        return getBannerAdsBySize(context, layoutId, key, -1);
    }

    /**
     * Selects a position name and unit set by country code, then delegates to a banner builder
     * that both registers and returns the list. layoutId 0 means no entry receives a layout_id
     * extra. iconSize reaches only the FAN entry, and only when it is not -1.
     */
    public static ArrayList<AdRequest> getBannerAdsBySize(Context context, @LayoutRes int layoutId, String key, float iconSize) {
        // A switch on a String throws NullPointerException when the value is null, so this method
        // relies on getCountryCode returning a non-null code. Matching is case-sensitive: "in"
        // would not match "IN" and would fall through to the default branch.
        String country = CountryUtils.getCountryCode(context);
        ArrayList<AdRequest> arrayList;
        switch (country) {
            // India uses buildBannerListIn. That builder takes no second or trailing AdMob banner
            // and no BannerSlotId, so it yields at most 7 entries, against 9 for the other
            // branches.
            case "IN":
                arrayList = buildBannerListIn(context, layoutId,
                    key,
                    new AdPosition("AD_B_IN"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_IN_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_AD_B_IN"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_AD_B"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_AD_B", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobRandomNativeId(context, "YOUR_ADMOB_UNIT_NATIVE_IN")
                );
                break;
            // These four codes fall through to one shared branch that uses the _ONLY position and
            // unit names. Adding another case label here is enough to route a new country to this
            // set.
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // Both optional ids are non-null in this call: the SmaatoBannerId and the
                // AdmobRandomNativeId. The builder therefore keeps both optional entries and the
                // list reaches its full 9 entries, ending with the Zjad native banner.
                arrayList = buildBannerList(context, layoutId,
                    key,
                    new AdPosition("AD_B_ONLY"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_ONLY_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_AD_B_ONLY"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_ONLY_M"),
                    new BannerSlotId(context, "YOUR_BANNER_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_AD_B"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_AD_B", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobRandomNativeId(context, "YOUR_ADMOB_UNIT_AD_B_ONLY_N"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_ONLY_R")
                );
                break;
            // Any country code not listed above lands here, so the default unit set is what most
            // users receive.
            default:
                // The argument order must match buildBannerList's parameter list exactly. Several
                // parameters share a type (four are AdmobNativeId), so swapping two of them still
                // compiles but moves a unit to a different slot and tag.
                arrayList = buildBannerList(context, layoutId,
                    key,
                    new AdPosition("AD_B"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_AD_B"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_M"),
                    new BannerSlotId(context, "YOUR_BANNER_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_AD_B"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_AD_B", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobRandomNativeId(context, "YOUR_ADMOB_UNIT_AD_B_N"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_AD_B_R")
                );
                break;
        }

        // The returned list has already been handed to AdDispatcher inside the builder, so no
        // further registration is needed here.
        return arrayList;
    }

    /**
     * Interstitial
     */
    public static ArrayList<AdRequest> getChangeFinishAds(Context context, String key, boolean needPreload) {
        // needPreload is copied into the skip_init extra of every AdMob entry in the chosen list.
        // The IN branch produces 4 entries (AdMob, Ad Manager, FAN, Smaato); the other branches
        // produce 6, because they add two more AdMob entries.
        String country = CountryUtils.getCountryCode(context);
        ArrayList<AdRequest> arrayList;
        switch (country) {
            case "IN":
                // The India builder takes only one AdMob id and no InterstitialSlotId. It is a
                // separate, shorter parameter list, not the full one with nulls.
                arrayList = buildInterstitialListIn(context, key,
                    new AdPosition("I_ChangeFinish_IN"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_IN_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_ChangeFinish_IN"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_CHANGE_FINISH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_CHANGE_FINISH", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The three AdMob ids here become the entries tagged h, m and r in that order. The
                // FAN and Ad Manager entries sit between the first and second of them.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_ChangeFinish_ONLY"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_ONLY_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_ChangeFinish_ONLY"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_ONLY_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_CHANGE_FINISH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_CHANGE_FINISH", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_ONLY_R")
                );
                break;
            default:
                // The default set differs from the _ONLY set only in its position name and unit
                // strings. The Ad Manager, placement and Smaato ids are shared by both.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_ChangeFinish"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_ChangeFinish"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_CHANGE_FINISH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_CHANGE_FINISH", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_ChangeFinish_R")
                );
                break;
        }

        return arrayList;
    }

    /**
     * Video
     */
    public static ArrayList<AdRequest> getDownloadWorkoutAdsA(Context context, String key) {
        // Unlike most getters, this one never reads the country code. Every user gets the same
        // 5-entry video list under position R_V_DownloadWorkout_A.
        return buildVideoList(context, key,
            new AdPosition("R_V_DownloadWorkout_A"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_A_H"),
            new AdManagerVideoId(context, "YOUR_AD_MANAGER_VIDEO_UNIT"),
            new FanVideoId(context, "YOUR_FAN_PLACEMENT_R_V_DownloadWorkout_A"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_A_M"),
            new VideoSlotId(context, "YOUR_VIDEO_SLOT_ID"),
            new VideoPlacementId(context, "YOUR_PLACEMENT_VIDEO"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_A_R")
        );
    }

    public static ArrayList<AdRequest> getDownloadWorkoutAdsB(Context context, String key) {
        // Same shape as variant A; only the position name and the FAN and AdMob unit strings
        // differ. When key is empty, the two variants derive their registration keys from
        // different position strings.
        return buildVideoList(context, key,
            new AdPosition("R_V_DownloadWorkout_B"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_B_H"),
            new AdManagerVideoId(context, "YOUR_AD_MANAGER_VIDEO_UNIT"),
            new FanVideoId(context, "YOUR_FAN_PLACEMENT_R_V_DownloadWorkout_B"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_B_M"),
            new VideoSlotId(context, "YOUR_VIDEO_SLOT_ID"),
            new VideoPlacementId(context, "YOUR_PLACEMENT_VIDEO"),
            new AdmobVideoId(context, "YOUR_ADMOB_UNIT_R_V_DownloadWorkout_B_R")
        );
    }

    public static ArrayList<AdRequest> getVideoAds(Context context, String key) {
        // India receives a 3-entry video list from buildVideoListIn. Every other code receives the
        // 5-entry list from buildVideoList, with AdMob units tagged h, m and r.
        String country = CountryUtils.getCountryCode(context);
        ArrayList<AdRequest> arrayList;
        switch (country) {
            case "IN":
                // buildVideoListIn has no parameter for a second or third AdMob video unit or for
                // a VideoSlotId. The India call therefore supplies only these five arguments after
                // the position.
                arrayList = buildVideoListIn(context, key,
                    new AdPosition("AD_VIDEO_IN"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_IN_H"),
                    new AdManagerVideoId(context, "YOUR_AD_MANAGER_VIDEO_UNIT"),
                    new FanVideoId(context, "YOUR_FAN_PLACEMENT_AD_VIDEO_IN"),
                    new VideoPlacementId(context, "YOUR_PLACEMENT_VIDEO")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The US/JP/KR/CA branch differs from the default only in the _ONLY position and
                // unit names. Both branches go through the same public builder.
                arrayList = buildVideoList(context, key,
                    new AdPosition("AD_VIDEO_ONLY"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_ONLY_H"),
                    new AdManagerVideoId(context, "YOUR_AD_MANAGER_VIDEO_UNIT"),
                    new FanVideoId(context, "YOUR_FAN_PLACEMENT_AD_VIDEO_ONLY"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_ONLY_M"),
                    new VideoSlotId(context, "YOUR_VIDEO_SLOT_ID"),
                    new VideoPlacementId(context, "YOUR_PLACEMENT_VIDEO"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_ONLY_R")
                );
                break;
            default:
                arrayList = buildVideoList(context, key,
                    new AdPosition("AD_VIDEO"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_H"),
                    new AdManagerVideoId(context, "YOUR_AD_MANAGER_VIDEO_UNIT"),
                    new FanVideoId(context, "YOUR_FAN_PLACEMENT_AD_VIDEO"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_M"),
                    new VideoSlotId(context, "YOUR_VIDEO_SLOT_ID"),
                    new VideoPlacementId(context, "YOUR_PLACEMENT_VIDEO"),
                    new AdmobVideoId(context, "YOUR_ADMOB_UNIT_AD_VIDEO_R")
                );
                break;
        }

        return arrayList;
    }

    // 喝水广告
    public static ArrayList<AdRequest> getDrinkWaterAds(Context context, String key, boolean needPreload) {
        // Each AdMob unit name is chosen between a normal and a _BACKUP variant through
        // useBackupWater. Only the first such call in the process consults AdUtils; later calls
        // read the cached field. The Ad Manager, FAN, placement and Smaato ids are the same
        // whatever the flag says.
        String country = CountryUtils.getCountryCode(context);
        ArrayList<AdRequest> arrayList;
        switch (country) {
            case "IN":
                // In India only one AdMob unit can switch to its backup name, because
                // buildInterstitialListIn accepts a single AdMob id.
                arrayList = buildInterstitialListIn(context, key,
                    new AdPosition("I_DrinkWater_IN"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_IN_H_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_IN_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_DrinkWater_IN"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_DRINK_WATER"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_DRINK_WATER", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // Three AdMob ids here each test the flag, but all three see the same cached
                // answer. Within one list they are therefore all backup names or all normal names,
                // never a mix.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_DrinkWater_ONLY"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_H_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_DrinkWater_ONLY"),
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_M_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_DRINK_WATER"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_DRINK_WATER", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_R_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_ONLY_R")
                );
                break;
            default:
                // The default branch applies the same backup switch to its H, M and R units,
                // keeping the _BACKUP suffix rule identical across the three country groups.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_DrinkWater"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_H_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_DrinkWater"),
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_M_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_DRINK_WATER"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_DRINK_WATER", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, useBackupWater(context) ? "YOUR_ADMOB_UNIT_I_DrinkWater_R_BACKUP" : "YOUR_ADMOB_UNIT_I_DrinkWater_R")
                );
                break;
        }

        return arrayList;
    }

    /**
     * Native
     */
    //退出应用广告
    public static ArrayList<AdRequest> getExitAppAds(Context context, @LayoutRes int layoutId, String key) {
        // Passes -1 for iconSize and 0 for coverWidth. The native builders skip both values, so
        // the default call adds neither an icon_size nor a cover_width extra.
        return getExitAppAdsBySize(context, layoutId, key, -1, 0);
    }

    /**
     * coverWidth is attached only when strictly greater than 0, and iconSize only when it is not
     * exactly -1. Example: a coverWidth of -5 is dropped, but an iconSize of -2 is forwarded to
     * the FAN entry unchanged.
     */
    public static ArrayList<AdRequest> getExitAppAdsBySize(Context context, @LayoutRes int layoutId, String key, float iconSize, float coverWidth) {
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                // The India native list has 5 entries: an AdMob card tagged r, an Ad Manager card,
                // a FAN card, a Smaato card and the Zjad card.
                arrayList = buildNativeListIn(context, layoutId,
                    key,
                    new AdPosition("R_N_ExitApp_IN"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_IN_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_ExitApp_IN"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_EXIT_APP"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_EXIT_APP", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The non-India lists have 7 entries: AdMob H, Ad Manager, FAN, AdMob M, Smaato,
                // AdMob R and the Zjad card. The three AdMob cards are the only ones tagged h, m
                // and r in turn.
                arrayList = buildNativeList(context, layoutId,
                    key,
                    new AdPosition("R_N_ExitApp_ONLY"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_ONLY_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_ExitApp_ONLY"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_ONLY_M"),
                    new NativeSlotId(context, "YOUR_NATIVE_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_EXIT_APP"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_EXIT_APP", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_ONLY_R")
                );
                break;
            default:
                // Same builder and argument shape as the _ONLY branch; only the position and unit
                // strings lack the _ONLY suffix.
                arrayList = buildNativeList(context, layoutId,
                    key,
                    new AdPosition("R_N_ExitApp"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_ExitApp"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_M"),
                    new NativeSlotId(context, "YOUR_NATIVE_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_EXIT_APP"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_EXIT_APP", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_ExitApp_R")
                );
                break;
        }

        return arrayList;
    }

    public static ArrayList<AdRequest> getFunnyIndexAds(Context context, String key) {
        // Takes no layoutId argument at all. The sized variant it calls hardcodes 0, and the
        // defaults -1 and 0 keep icon_size and cover_width off as well.
        return getFunnyIndexAdsBySize(context, key, -1, 0);
    }

    /**
     * Passes layoutId 0 to the builders in every branch, so no entry in these lists ever gets a
     * layout_id extra. Only the optional iconSize and coverWidth can customise the rendering
     * configs.
     */
    public static ArrayList<AdRequest> getFunnyIndexAdsBySize(Context context, String key, float iconSize, float coverWidth) {
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                // The India branch otherwise mirrors getExitAppAdsBySize's India branch, with the
                // Funny_Index position and unit names.
                arrayList = buildNativeListIn(context, 0,
                    key,
                    new AdPosition("R_N_Funny_Index_IN"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_IN_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_Funny_Index_IN"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_FUNNY_INDEX"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_FUNNY_INDEX", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The second positional argument, 0, is layoutId. Changing it to a real layout
                // resource would add layout_id to every config in this list.
                arrayList = buildNativeList(context, 0,
                    key,
                    new AdPosition("R_N_Funny_Index_ONLY"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_ONLY_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_Funny_Index_ONLY"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_ONLY_M"),
                    new NativeSlotId(context, "YOUR_NATIVE_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_FUNNY_INDEX"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_FUNNY_INDEX", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_ONLY_R")
                );
                break;
            default:
                arrayList = buildNativeList(context, 0,
                    key,
                    new AdPosition("R_N_Funny_Index"),
                    iconSize,
                    coverWidth,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_UNIT"),
                    new FanNativeId(context, "YOUR_FAN_PLACEMENT_R_N_Funny_Index"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_M"),
                    new NativeSlotId(context, "YOUR_NATIVE_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_R_N_FUNNY_INDEX"),
                    new SmaatoNativeId(context, "YOUR_SMAATO_SPACE_R_N_FUNNY_INDEX", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_R_N_Funny_Index_R")
                );
                break;
        }

        return arrayList;
    }

    /**
     * Appends up to six entries in fixed order: AdMob (tag h), Ad Manager (r), FAN (h), AdMob (m),
     * Smaato (n), and AdMob (r). Smaato is added only when smaatoAdN is non-null. AdMob entries
     * carry adh_id, ads_id, skip_init and ad_position_key. The FAN entry carries only
     * ad_position_key, and the Ad Manager entry has no extras. The AdMob, Ad Manager and FAN ids
     * must be non-null, because their getters are called without a check.
     */
    private static ArrayList<AdRequest> buildInterstitialList(Context context, String key,
                                                              AdPosition mkABExperiment,
                                                              boolean needPreload,
                                                              AdmobInterstitialId admobAdH,
                                                              AdManagerInterstitialId adManagerAdR,
                                                              FanInterstitialId fanAdH,
                                                              AdmobInterstitialId admobAdM,
                                                              InterstitialSlotId fanAdM,
                                                              InterstitialPlacementId inmobiInterstitialAd,
                                                              SmaatoInterstitialId smaatoAdN,
                                                              AdmobInterstitialId admobAdR
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        // The AdConfig's main id comes from getAdId, while getAdhId and getAdsId travel as extras,
        // so the AdMob class receives all three ids from one entry.
        AdConfig admobAdConfigH = new AdConfig(admobAdH.getAdId());
        admobAdConfigH.getExtras().putString("adh_id", admobAdH.getAdhId());
        admobAdConfigH.getExtras().putString("ads_id", admobAdH.getAdsId());
        // skip_init takes the needPreload value unchanged; a caller that preloads sets it true on
        // each of the three AdMob entries.
        admobAdConfigH.getExtras().putBoolean("skip_init", needPreload);
        // ad_position_key links the entry back to the placement's AdPosition key. It is set on
        // AdMob and FAN entries but never on the Ad Manager or Smaato entries.
        admobAdConfigH.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(AdmobUtil.interstitialClassName, "h", admobAdConfigH));

        // The Ad Manager entry is built from getId alone and gets no extras, so it receives no
        // skip_init or position key.
        AdConfig adManagerR = new AdConfig(adManagerAdR.getId());
        arrayList.add(new AdRequest(AdManagerUtil.interstitialClassName, "r", adManagerR));

        AdConfig fanAdConfigH = new AdConfig(fanAdH.getId());
        fanAdConfigH.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(FanUtil.interstitialClassName, "h", fanAdConfigH));

        // The middle AdMob entry is configured exactly like the first; the two differ only in
        // their unit ids and their tags (m versus h).
        AdConfig admobAdConfigM = new AdConfig(admobAdM.getAdId());
        admobAdConfigM.getExtras().putString("adh_id", admobAdM.getAdhId());
        admobAdConfigM.getExtras().putString("ads_id", admobAdM.getAdsId());
        admobAdConfigM.getExtras().putBoolean("skip_init", needPreload);
        admobAdConfigM.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(AdmobUtil.interstitialClassName, "m", admobAdConfigM));

        // Smaato is the only optional entry, so a null id shortens the list from 6 to 5. Its space
        // id is used both as the AdConfig id and as the space_id extra, and the publisher id goes
        // alongside it.
        if (smaatoAdN != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoAdN.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoAdN.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoAdN.getPublisherId());
            arrayList.add(new AdRequest(SmaatoUtil.interstitialClassName, "n", smaatoAdConfig));
        }

        // The trailing AdMob entry is appended after the optional Smaato entry, so it stays last
        // whether Smaato is present or not.
        AdConfig admobAdConfigR = new AdConfig(admobAdR.getAdId());
        admobAdConfigR.getExtras().putString("adh_id", admobAdR.getAdhId());
        admobAdConfigR.getExtras().putString("ads_id", admobAdR.getAdsId());
        admobAdConfigR.getExtras().putBoolean("skip_init", needPreload);
        admobAdConfigR.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(AdmobUtil.interstitialClassName, "r", admobAdConfigR));

        // TextUtils.isEmpty treats both null and an empty string as empty. In that case the key is
        // derived from the position key through AdUtils.getInterstitialKey; otherwise the caller's
        // key is used as given. Example: key null with position I_Splash registers under
        // getInterstitialKey(context, "I_Splash").
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerInterstitialAds(AdUtils.getInterstitialKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerInterstitialAds(key, arrayList);
        }

        return arrayList;

    }

    /**
     * India variant: AdMob, Ad Manager, FAN and an optional Smaato entry, giving 4 entries, or 3
     * when smaatoAdN is null. Its single AdMob entry is tagged r, whereas buildInterstitialList
     * tags its first AdMob entry h.
     */
    private static ArrayList<AdRequest> buildInterstitialListIn(Context context, String key,
                                                                AdPosition mkABExperiment,
                                                                boolean needPreload,
                                                                AdmobInterstitialId admobAdH,
                                                                AdManagerInterstitialId adManagerAdR,
                                                                FanInterstitialId fanAdH,
                                                                InterstitialPlacementId inmobiInterstitialAd,
                                                                SmaatoInterstitialId smaatoAdN
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        // This AdMob entry carries the same four extras as in the full builder (adh_id, ads_id,
        // skip_init and ad_position_key) even though it is the only AdMob entry here.
        AdConfig admobAdConfigH = new AdConfig(admobAdH.getAdId());
        admobAdConfigH.getExtras().putString("adh_id", admobAdH.getAdhId());
        admobAdConfigH.getExtras().putString("ads_id", admobAdH.getAdsId());
        admobAdConfigH.getExtras().putBoolean("skip_init", needPreload);
        admobAdConfigH.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(AdmobUtil.interstitialClassName, "r", admobAdConfigH));

        AdConfig adManagerAdConfigR = new AdConfig(adManagerAdR.getId());
        // As in the full builder, the Ad Manager entry is tagged r and carries no extras.
        arrayList.add(new AdRequest(AdManagerUtil.interstitialClassName, "r", adManagerAdConfigR));

        AdConfig fanAdConfigH = new AdConfig(fanAdH.getId());
        fanAdConfigH.getExtras().putString("ad_position_key", mkABExperiment.getKey());
        arrayList.add(new AdRequest(FanUtil.interstitialClassName, "h", fanAdConfigH));

        // Smaato stays optional here too; the India getters in this class always pass a non-null
        // id, so their lists have 4 entries.
        if (smaatoAdN != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoAdN.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoAdN.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoAdN.getPublisherId());
            arrayList.add(new AdRequest(SmaatoUtil.interstitialClassName, "n", smaatoAdConfig));
        }

        // Uses the same key rule as the full interstitial builder: the caller's key if non-empty,
        // else getInterstitialKey on the position key.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerInterstitialAds(AdUtils.getInterstitialKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerInterstitialAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * Public, unlike the interstitial builders, so other classes can build and register a video
     * list directly. It appends five entries: AdMob h, Ad Manager r, FAN h, AdMob m and AdMob r.
     * Video entries get only adh_id and ads_id; there is no skip_init and no ad_position_key, and
     * the FAN entry has no extras.
     */
    public static ArrayList<AdRequest> buildVideoList(Context context, String key,
                                                      AdPosition mkABExperiment,
                                                      AdmobVideoId admobVideoADh,
                                                      AdManagerVideoId adVideoADr,
                                                      FanVideoId fanVideoAdH,
                                                      AdmobVideoId admobVideoAdM,
                                                      VideoSlotId fanVideoAdM,
                                                      VideoPlacementId inmobiVideo,
                                                      AdmobVideoId admobVideoADr
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        // Each AdMob video entry takes its main id from getAdId and sends the other two ids as
        // extras, the same layout used for the interstitial entries.
        AdConfig admobVideoConfigH = new AdConfig(admobVideoADh.getAdId());
        admobVideoConfigH.getExtras().putString("adh_id", admobVideoADh.getAdhId());
        admobVideoConfigH.getExtras().putString("ads_id", admobVideoADh.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.videoClassName, "h", admobVideoConfigH));

        AdConfig adManagerVideoConfigR = new AdConfig(adVideoADr.getId());
        arrayList.add(new AdRequest(AdManagerUtil.videoClassName, "r", adManagerVideoConfigR));

        // The FAN video config holds only its placement id; nothing else is attached.
        AdConfig fanVideoConfigH = new AdConfig(fanVideoAdH.getId());
        arrayList.add(new AdRequest(FanUtil.videoClassName, "h", fanVideoConfigH));

        AdConfig admobVideoConfigM = new AdConfig(admobVideoAdM.getAdId());
        admobVideoConfigM.getExtras().putString("adh_id", admobVideoAdM.getAdhId());
        admobVideoConfigM.getExtras().putString("ads_id", admobVideoAdM.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.videoClassName, "m", admobVideoConfigM));

        AdConfig admobVideoConfigR = new AdConfig(admobVideoADr.getAdId());
        admobVideoConfigR.getExtras().putString("adh_id", admobVideoADr.getAdhId());
        admobVideoConfigR.getExtras().putString("ads_id", admobVideoADr.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.videoClassName, "r", admobVideoConfigR));

        // Video lists register through registerVideoAds. When key is null or empty, the key comes
        // from AdUtils.getVideoKey applied to the position key.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerVideoAds(AdUtils.getVideoKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerVideoAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * India video variant with three entries: AdMob (tag r), Ad Manager (r) and FAN (h). Like
     * buildVideoList, it is public.
     */
    public static ArrayList<AdRequest> buildVideoListIn(Context context, String key,
                                                        AdPosition mkABExperiment,
                                                        AdmobVideoId admobVideoADh,
                                                        AdManagerVideoId adManagerVideoADr,
                                                        FanVideoId fanVideoADh,
                                                        VideoPlacementId inmobiVideoAd
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        // The ids come from the admobVideoADh argument, but the entry is appended with tag r, so
        // this list has no AdMob entry tagged h.
        AdConfig admobVideoConfigR = new AdConfig(admobVideoADh.getAdId());
        admobVideoConfigR.getExtras().putString("adh_id", admobVideoADh.getAdhId());
        admobVideoConfigR.getExtras().putString("ads_id", admobVideoADh.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.videoClassName, "r", admobVideoConfigR));

        AdConfig adManagerVideoConfigR = new AdConfig(adManagerVideoADr.getId());
        arrayList.add(new AdRequest(AdManagerUtil.videoClassName, "r", adManagerVideoConfigR));

        AdConfig fanVideoConfigH = new AdConfig(fanVideoADh.getId());
        arrayList.add(new AdRequest(FanUtil.videoClassName, "h", fanVideoConfigH));

        // Uses the same null-or-empty key rule as buildVideoList, again deriving the key through
        // getVideoKey.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerVideoAds(AdUtils.getVideoKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerVideoAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * Order: AdMob banner h, Ad Manager native banner r, Ad Manager banner r, FAN banner h, AdMob
     * banner m, then Smaato native banner n and AdMob random native m when their ids are non-null.
     * After those come AdMob banner r and a Zjad native banner n. That gives 9 entries with both
     * optional ids, or 8 with one of them null.
     */
    private static ArrayList<AdRequest> buildBannerList(Context context, @LayoutRes int layoutId, String key,
                                                        AdPosition mkABExperiment,
                                                        float iconSize,
                                                        AdmobNativeId admobBannerH,
                                                        AdManagerNativeId adManagerBannerM,
                                                        AdManagerBannerId adManagerBannerR,
                                                        FanBannerId fanBannerH,
                                                        AdmobNativeId admobBannerM,
                                                        BannerSlotId fanBannerM,
                                                        NativePlacementId inmobiNativeBanner,
                                                        SmaatoBannerId smaatoBannerN,
                                                        AdmobRandomNativeId admobNativeRandom,
                                                        AdmobNativeId admobBannerR
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        AdConfig admobBannerConfigH = new AdConfig(admobBannerH.getAdId());
        // A layoutId of 0 means "no layout": the layout_id key is not put at all, so the receiving
        // class sees it absent rather than set to 0.
        if (layoutId != 0) {
            admobBannerConfigH.getExtras().putInt("layout_id", layoutId);
        }
        admobBannerConfigH.getExtras().putString("adh_id", admobBannerH.getAdhId());
        admobBannerConfigH.getExtras().putString("ads_id", admobBannerH.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.bannerClassName, "h", admobBannerConfigH));

        AdConfig adManagerBannerConfigM = new AdConfig(adManagerBannerM.getId());
        if (layoutId != 0) {
            adManagerBannerConfigM.getExtras().putInt("layout_id", layoutId);
        }
        // The Ad Manager native banner receives layout_id. The plain Ad Manager banner added next
        // never gets one, even when layoutId is set.
        arrayList.add(new AdRequest(AdManagerUtil.nativeBannerClassName, "r", adManagerBannerConfigM));

        AdConfig adManagerBannerConfigR = new AdConfig(adManagerBannerR.getId());
        arrayList.add(new AdRequest(AdManagerUtil.bannerClassName, "r", adManagerBannerConfigR));

        AdConfig fanBannerConfigH = new AdConfig(fanBannerH.getId());
        if (layoutId != 0) {
            fanBannerConfigH.getExtras().putInt("layout_id", layoutId);
        }
        // iconSize is compared for exact equality with -1, and only the FAN banner ever receives
        // icon_size.
        if (iconSize != -1) {
            fanBannerConfigH.getExtras().putFloat("icon_size", iconSize);
        }
        // no_click_area is fetched from AdUtils using the position key on every build and is
        // attached only to the FAN entry.
        fanBannerConfigH.getExtras().putString("no_click_area", AdUtils.getNoClickArea(context, mkABExperiment.getKey()));
        arrayList.add(new AdRequest(FanUtil.bannerClassName, "h", fanBannerConfigH));

        AdConfig admobBannerConfigM = new AdConfig(admobBannerM.getAdId());
        if (layoutId != 0) {
            admobBannerConfigM.getExtras().putInt("layout_id", layoutId);
        }
        admobBannerConfigM.getExtras().putString("adh_id", admobBannerM.getAdhId());
        admobBannerConfigM.getExtras().putString("ads_id", admobBannerM.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.bannerClassName, "m", admobBannerConfigM));

        // Optional Smaato native banner: space_id and publisher_id as extras, plus layout_id when
        // one is set.
        if (smaatoBannerN != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoBannerN.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoBannerN.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoBannerN.getPublisherId());
            if (layoutId != 0) {
                smaatoAdConfig.getExtras().putInt("layout_id", layoutId);
            }
            arrayList.add(new AdRequest(SmaatoUtil.nativeBannerClassName, "n", smaatoAdConfig));
        }

        // The random native entry receives no layout_id, unlike the banner entries around it.
        // getRestBannerAdsBySize passes null in its non-India branches to leave it out.
        if (admobNativeRandom != null) {
            AdConfig admobNativeConfigRandom = new AdConfig(admobNativeRandom.getAdId());
            admobNativeConfigRandom.getExtras().putString("adh_id", admobNativeRandom.getAdhId());
            admobNativeConfigRandom.getExtras().putString("ads_id", admobNativeRandom.getAdsId());
            arrayList.add(new AdRequest(AdmobUtil.nativeRandomClassName, "m", admobNativeConfigRandom));
        }

        // The trailing AdMob banner is appended after both optional entries, so its position
        // relative to the Zjad entry never changes.
        AdConfig admobBannerConfigR = new AdConfig(admobBannerR.getAdId());
        if (layoutId != 0) {
            admobBannerConfigR.getExtras().putInt("layout_id", layoutId);
        }
        admobBannerConfigR.getExtras().putString("adh_id", admobBannerR.getAdhId());
        admobBannerConfigR.getExtras().putString("ads_id", admobBannerR.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.bannerClassName, "r", admobBannerConfigR));
        // 自家原生广告
        AdConfig zjAdConfig = new AdConfig("");
        // The Zjad native banner is always the last entry whatever the country or optional ids. It
        // is the only entry not built from an id object, and its config receives at most a
        // layout_id.
        if (layoutId != 0) {
            zjAdConfig.getExtras().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdRequest(ZjadUtil.nativeBannerClassName, "n", zjAdConfig));


        // Registers through registerBannerAds. If key is null or empty, the key is derived from
        // the position key through AdUtils.getBannerKey.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerBannerAds(AdUtils.getBannerKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerBannerAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * India banner list: AdMob banner (tag r), Ad Manager native banner, Ad Manager banner, FAN
     * banner, optional Smaato, optional AdMob random native, then Zjad. That is 7 entries with
     * both optional ids, or 5 with neither.
     */
    private static ArrayList<AdRequest> buildBannerListIn(Context context, @LayoutRes int layoutId, String key,
                                                          AdPosition mkABExperiment,
                                                          float iconSize,
                                                          AdmobNativeId admobBannerH,
                                                          AdManagerNativeId adManagerBannerM,
                                                          AdManagerBannerId adManagerBannerR,
                                                          FanBannerId fanBannerH,
                                                          NativePlacementId inmobiNativeBanner,
                                                          SmaatoBannerId smaatoBannerN,
                                                          AdmobRandomNativeId admobNative
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        AdConfig admobBannerConfigH = new AdConfig(admobBannerH.getAdId());
        if (layoutId != 0) {
            admobBannerConfigH.getExtras().putInt("layout_id", layoutId);
        }
        admobBannerConfigH.getExtras().putString("adh_id", admobBannerH.getAdhId());
        admobBannerConfigH.getExtras().putString("ads_id", admobBannerH.getAdsId());
        // The single AdMob banner here is tagged r, while the full builder's first AdMob banner is
        // tagged h.
        arrayList.add(new AdRequest(AdmobUtil.bannerClassName, "r", admobBannerConfigH));

        AdConfig adManagerBannerConfigM = new AdConfig(adManagerBannerM.getId());
        if (layoutId != 0) {
            adManagerBannerConfigM.getExtras().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdRequest(AdManagerUtil.nativeBannerClassName, "r", adManagerBannerConfigM));

        AdConfig adManagerBannerConfigR = new AdConfig(adManagerBannerR.getId());
        arrayList.add(new AdRequest(AdManagerUtil.bannerClassName, "r", adManagerBannerConfigR));

        AdConfig fanBannerConfigH = new AdConfig(fanBannerH.getId());
        if (layoutId != 0) {
            fanBannerConfigH.getExtras().putInt("layout_id", layoutId);
        }
        if (iconSize != -1) {
            fanBannerConfigH.getExtras().putFloat("icon_size", iconSize);
        }
        // As in the full builder, only the FAN entry gets no_click_area and the optional
        // icon_size.
        fanBannerConfigH.getExtras().putString("no_click_area", AdUtils.getNoClickArea(context, mkABExperiment.getKey()));
        arrayList.add(new AdRequest(FanUtil.bannerClassName, "h", fanBannerConfigH));

        if (smaatoBannerN != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoBannerN.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoBannerN.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoBannerN.getPublisherId());
            if (layoutId != 0) {
                smaatoAdConfig.getExtras().putInt("layout_id", layoutId);
            }
            arrayList.add(new AdRequest(SmaatoUtil.nativeBannerClassName, "n", smaatoAdConfig));
        }

        // Every India caller in this class passes a non-null random native id, so both India
        // banner lists keep this entry.
        if (admobNative != null) {
            AdConfig admobNativeConfigR = new AdConfig(admobNative.getAdId());
            admobNativeConfigR.getExtras().putString("adh_id", admobNative.getAdhId());
            admobNativeConfigR.getExtras().putString("ads_id", admobNative.getAdsId());
            arrayList.add(new AdRequest(AdmobUtil.nativeRandomClassName, "m", admobNativeConfigR));
        }

        // 自家原生广告
        AdConfig zjAdConfig = new AdConfig("");
        if (layoutId != 0) {
            zjAdConfig.getExtras().putInt("layout_id", layoutId);
        }
        // The Zjad entry closes the India list as well, after any optional entries.
        arrayList.add(new AdRequest(ZjadUtil.nativeBannerClassName, "n", zjAdConfig));

        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerBannerAds(AdUtils.getBannerKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerBannerAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * Native card list: AdMob h, Ad Manager r, FAN h, AdMob m, optional Smaato n, AdMob r, then
     * the Zjad card n. That is 7 entries, or 6 without Smaato. layout_id is added when layoutId is
     * non-zero. cover_width goes only to the AdMob and FAN entries, and icon_size only to FAN.
     */
    private static ArrayList<AdRequest> buildNativeList(Context context, @LayoutRes int layoutId, String key,
                                                        AdPosition mkABExperiment,
                                                        float iconSize,
                                                        float coverWidth,
                                                        AdmobNativeId admobNativeH,
                                                        AdManagerNativeId adManagerNativeM,
                                                        FanNativeId fanNativeH,
                                                        AdmobNativeId admobNativeHoverWidth,
                                                        NativeSlotId fanNativeHM,
                                                        NativePlacementId inmobiNativeAd,
                                                        SmaatoNativeId smaatoNativeM,
                                                        AdmobNativeId admobNativeBs
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        AdConfig admobNativeConfigH = new AdConfig(admobNativeH.getAdId());
        if (layoutId != 0) {
            admobNativeConfigH.getExtras().putInt("layout_id", layoutId);
        }
        // cover_width uses a strict > 0 test, so the default 0 and any negative width both leave
        // the key absent.
        if (coverWidth > 0) {
            admobNativeConfigH.getExtras().putFloat("cover_width", coverWidth);
        }
        admobNativeConfigH.getExtras().putString("adh_id", admobNativeH.getAdhId());
        admobNativeConfigH.getExtras().putString("ads_id", admobNativeH.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.nativeCardClassName, "h", admobNativeConfigH));

        AdConfig adManagerNativeConfigM = new AdConfig(adManagerNativeM.getId());
        if (layoutId != 0) {
            adManagerNativeConfigM.getExtras().putInt("layout_id", layoutId);
        }
        // The Ad Manager card receives only layout_id; no cover_width or icon_size is ever
        // attached to it.
        arrayList.add(new AdRequest(AdManagerUtil.nativeCardClassName, "r", adManagerNativeConfigM));

        // The FAN card is the only native entry that can carry all three sizing extras (layout_id,
        // icon_size and cover_width) plus no_click_area.
        AdConfig fanNativeConfig = new AdConfig(fanNativeH.getId());
        if (layoutId != 0) {
            fanNativeConfig.getExtras().putInt("layout_id", layoutId);
        }
        if (iconSize != -1) {
            fanNativeConfig.getExtras().putFloat("icon_size", iconSize);
        }
        if (coverWidth > 0) {
            fanNativeConfig.getExtras().putFloat("cover_width", coverWidth);
        }
        fanNativeConfig.getExtras().putString("no_click_area", AdUtils.getNoClickArea(context, mkABExperiment.getKey()));
        arrayList.add(new AdRequest(FanUtil.nativeCardClassName, "h", fanNativeConfig));

        AdConfig admobNativeConfigHM = new AdConfig(admobNativeHoverWidth.getAdId());
        if (layoutId != 0) {
            admobNativeConfigHM.getExtras().putInt("layout_id", layoutId);
        }
        if (coverWidth > 0) {
            admobNativeConfigHM.getExtras().putFloat("cover_width", coverWidth);
        }
        admobNativeConfigHM.getExtras().putString("adh_id", admobNativeHoverWidth.getAdhId());
        admobNativeConfigHM.getExtras().putString("ads_id", admobNativeHoverWidth.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.nativeCardClassName, "m", admobNativeConfigHM));

        // The optional Smaato card gets layout_id but never cover_width, even when coverWidth is
        // positive.
        if (smaatoNativeM != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoNativeM.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoNativeM.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoNativeM.getPublisherId());
            if (layoutId != 0) {
                smaatoAdConfig.getExtras().putInt("layout_id", layoutId);
            }
            arrayList.add(new AdRequest(SmaatoUtil.nativeCardClassName, "n", smaatoAdConfig));
        }

        // The trailing AdMob card is tagged r and configured like the other two AdMob cards,
        // including cover_width.
        AdConfig admobNativeConfigBs = new AdConfig(admobNativeBs.getAdId());
        if (layoutId != 0) {
            admobNativeConfigBs.getExtras().putInt("layout_id", layoutId);
        }
        if (coverWidth > 0) {
            admobNativeConfigBs.getExtras().putFloat("cover_width", coverWidth);
        }
        admobNativeConfigBs.getExtras().putString("adh_id", admobNativeBs.getAdhId());
        admobNativeConfigBs.getExtras().putString("ads_id", admobNativeBs.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.nativeCardClassName, "r", admobNativeConfigBs));

        // 自家原生广告
        AdConfig zjAdConfig = new AdConfig("");
        // The Zjad card closes the list and, like the Zjad banner, takes only a layout_id.
        if (layoutId != 0) {
            zjAdConfig.getExtras().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdRequest(ZjadUtil.nativeCardClassName, "n", zjAdConfig));

        // Native lists register through registerNativeAds. An empty or null key is replaced by
        // AdUtils.getNativeKey applied to the position key.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerNativeAds(AdUtils.getNativeKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerNativeAds(key, arrayList);
        }
        return arrayList;
    }

    /**
     * India native list: AdMob card (tag r), Ad Manager card, FAN card, optional Smaato card and
     * the Zjad card. That is 5 entries, or 4 without Smaato.
     */
    private static ArrayList<AdRequest> buildNativeListIn(Context context, @LayoutRes int layoutId, String key,
                                                          AdPosition mkABExperiment,
                                                          float iconSize,
                                                          float coverWidth,
                                                          AdmobNativeId admobNativeH,
                                                          AdManagerNativeId adManagerNativeM,
                                                          FanNativeId fanNativeHaigh,
                                                          NativePlacementId inmobiNativeAd,
                                                          SmaatoNativeId smaatoNativeM
    ) {
        ArrayList<AdRequest> arrayList = new ArrayList<>();

        AdConfig admobNativeConfigH = new AdConfig(admobNativeH.getAdId());
        if (layoutId != 0) {
            admobNativeConfigH.getExtras().putInt("layout_id", layoutId);
        }
        // This AdMob card receives cover_width under the same strict > 0 test as in the full
        // native builder.
        if (coverWidth > 0) {
            admobNativeConfigH.getExtras().putFloat("cover_width", coverWidth);
        }
        admobNativeConfigH.getExtras().putString("adh_id", admobNativeH.getAdhId());
        admobNativeConfigH.getExtras().putString("ads_id", admobNativeH.getAdsId());
        arrayList.add(new AdRequest(AdmobUtil.nativeCardClassName, "r", admobNativeConfigH));

        AdConfig adManagerNativeConfigM = new AdConfig(adManagerNativeM.getId());
        if (layoutId != 0) {
            adManagerNativeConfigM.getExtras().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdRequest(AdManagerUtil.nativeCardClassName, "r", adManagerNativeConfigM));

        AdConfig fanNativeHaighConfig = new AdConfig(fanNativeHaigh.getId());
        if (layoutId != 0) {
            fanNativeHaighConfig.getExtras().putInt("layout_id", layoutId);
        }
        if (iconSize != -1) {
            fanNativeHaighConfig.getExtras().putFloat("icon_size", iconSize);
        }
        if (coverWidth > 0) {
            fanNativeHaighConfig.getExtras().putFloat("cover_width", coverWidth);
        }
        // no_click_area is looked up per position key on each build, as in the other FAN configs.
        fanNativeHaighConfig.getExtras().putString("no_click_area", AdUtils.getNoClickArea(context, mkABExperiment.getKey()));
        arrayList.add(new AdRequest(FanUtil.nativeCardClassName, "h", fanNativeHaighConfig));

        if (smaatoNativeM != null) {
            AdConfig smaatoAdConfig = new AdConfig(smaatoNativeM.getSpaceId());
            smaatoAdConfig.getExtras().putString("space_id", smaatoNativeM.getSpaceId());
            smaatoAdConfig.getExtras().putString("publisher_id", smaatoNativeM.getPublisherId());
            if (layoutId != 0) {
                smaatoAdConfig.getExtras().putInt("layout_id", layoutId);
            }
            arrayList.add(new AdRequest(SmaatoUtil.nativeCardClassName, "n", smaatoAdConfig));
        }

        // 自家原生广告
        AdConfig zjAdConfig = new AdConfig("");
        if (layoutId != 0) {
            zjAdConfig.getExtras().putInt("layout_id", layoutId);
        }
        arrayList.add(new AdRequest(ZjadUtil.nativeCardClassName, "n", zjAdConfig));

        // Uses the same key rule as buildNativeList: the caller's key, or getNativeKey on the
        // position key when key is null or empty.
        if (TextUtils.isEmpty(key)) {
            AdDispatcher.registerNativeAds(AdUtils.getNativeKey(context, mkABExperiment.getKey()), arrayList);
        } else {
            AdDispatcher.registerNativeAds(key, arrayList);
        }

        return arrayList;
    }

    /**
     * 休息广告
     */
    public static ArrayList<AdRequest> getRestBannerAds(Context context, @LayoutRes int layoutId, String key) {
        // Passes -1 so the rest-screen banner's FAN entry gets no icon_size by default.
        return getRestBannerAdsBySize(context, layoutId, key, -1);
    }

    /**
     * The non-India branches pass null for the random native id, so their lists have 8 entries
     * instead of 9. The India branch keeps it and has 7.
     */
    public static ArrayList<AdRequest> getRestBannerAdsBySize(Context context, @LayoutRes int layoutId, String key, float iconSize) {
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                // The India rest banner reuses the same random native unit as the India main
                // banner; only the position and the other unit strings differ.
                arrayList = buildBannerListIn(context, layoutId,
                    key,
                    new AdPosition("B_N_Rest_IN"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_IN_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_B_N_Rest_IN"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_B_N_REST"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_B_N_REST", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobRandomNativeId(context, "YOUR_ADMOB_UNIT_NATIVE_IN")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The null argument sits in the AdmobRandomNativeId slot. buildBannerList checks
                // for it and skips that entry.
                arrayList = buildBannerList(context, layoutId,
                    key,
                    new AdPosition("B_N_Rest_ONLY"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_ONLY_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_B_N_Rest_ONLY"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_ONLY_M"),
                    new BannerSlotId(context, "YOUR_BANNER_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_B_N_REST"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_B_N_REST", "YOUR_SMAATO_PUBLISHER_ID"),
                    null,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_ONLY_R")
                );
                break;
            default:
                arrayList = buildBannerList(context, layoutId,
                    key,
                    new AdPosition("B_N_Rest"),
                    iconSize,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_H"),
                    new AdManagerNativeId(context, "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT"),
                    new AdManagerBannerId(context, "YOUR_AD_MANAGER_BANNER_UNIT"),
                    new FanBannerId(context, "YOUR_FAN_PLACEMENT_B_N_Rest"),
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_M"),
                    new BannerSlotId(context, "YOUR_BANNER_SLOT_ID"),
                    new NativePlacementId(context, "YOUR_PLACEMENT_B_N_REST"),
                    new SmaatoBannerId(context, "YOUR_SMAATO_SPACE_B_N_REST", "YOUR_SMAATO_PUBLISHER_ID"),
                    null,
                    new AdmobNativeId(context, "YOUR_ADMOB_UNIT_B_N_Rest_R")
                );
                break;
        }

        return arrayList;
    }

    /**
     * 通用全屏
     */
    public static ArrayList<AdRequest> getInterstitialAds(Context context, String key, boolean needPreload) {
        // A general-purpose interstitial placement. It follows the same country split as the other
        // interstitial getters: 4 entries for IN and 6 for the rest, all with needPreload copied
        // into skip_init on the AdMob entries.
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                arrayList = buildInterstitialListIn(context, key,
                    new AdPosition("AD_INTERSTITIAL_IN"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_IN_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_AD_INTERSTITIAL_IN"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_AD_INTERSTITIAL"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_AD_INTERSTITIAL", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // Uses the same argument order as every other buildInterstitialList call: H, Ad
                // Manager, FAN, M, slot, placement, Smaato, R.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("AD_INTERSTITIAL_ONLY"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_ONLY_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_AD_INTERSTITIAL_ONLY"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_ONLY_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_AD_INTERSTITIAL"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_AD_INTERSTITIAL", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_ONLY_R")
                );
                break;
            default:
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("AD_INTERSTITIAL"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_AD_INTERSTITIAL"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_AD_INTERSTITIAL"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_AD_INTERSTITIAL", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_AD_INTERSTITIAL_R")
                );
                break;
        }

        return arrayList;
    }

    // 激励广告加载失败
    public static ArrayList<AdRequest> getRewardFailedAds(Context context, String key, boolean needPreload) {
        // Interstitial list for a rewarded-load failure placement. It is built and registered
        // exactly like getInterstitialAds, with its own position name and units.
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                arrayList = buildInterstitialListIn(context, key,
                    new AdPosition("I_Reward_Failed_IN"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_IN_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Reward_Failed_IN"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_REWARD_FAILED"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_REWARD_FAILED", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // No backup-unit switch applies here; only drink-water and splash units consult a
                // cached flag.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_Reward_Failed_ONLY"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_ONLY_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Reward_Failed_ONLY"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_ONLY_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_REWARD_FAILED"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_REWARD_FAILED", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_ONLY_R")
                );
                break;
            default:
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_Reward_Failed"),
                    needPreload,
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Reward_Failed"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_REWARD_FAILED"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_REWARD_FAILED", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, "YOUR_ADMOB_UNIT_I_Reward_Failed_R")
                );
                break;
        }

        return arrayList;
    }

    // 启动页全屏广告
    public static ArrayList<AdRequest> getSplashAds(Context context, String key, boolean needPreload) {
        // Same structure as getDrinkWaterAds but gated by useBackupSplash, which has its own
        // cache, so the splash and drink-water backups can be enabled independently.
        ArrayList<AdRequest> arrayList;
        String country = CountryUtils.getCountryCode(context);
        switch (country) {
            case "IN":
                // In India only the single AdMob unit can flip to its _BACKUP name; the other four
                // ids are fixed.
                arrayList = buildInterstitialListIn(context, key,
                    new AdPosition("I_Splash_IN"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_IN_H_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_IN_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Splash_IN"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_SPLASH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_SPLASH", "YOUR_SMAATO_PUBLISHER_ID")
                );
                break;
            case "US":
            case "JP":
            case "KR":
            case "CA":
                // The H, M and R units all read the same cached splash flag, so within this list
                // they are all backup names or all normal names.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_Splash_ONLY"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_ONLY_H_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_ONLY_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Splash_ONLY"),
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_ONLY_M_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_ONLY_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_SPLASH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_SPLASH", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_ONLY_R_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_ONLY_R")
                );
                break;
            default:
                // The default branch applies the same backup rule; the first of these three calls
                // in the process may trigger the only AdUtils read of the splash flag.
                arrayList = buildInterstitialList(context, key,
                    new AdPosition("I_Splash"),
                    needPreload,
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_H_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_H"),
                    new AdManagerInterstitialId(context, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT"),
                    new FanInterstitialId(context, "YOUR_FAN_PLACEMENT_I_Splash"),
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_M_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_M"),
                    new InterstitialSlotId(context, "YOUR_INTERSTITIAL_SLOT_ID"),
                    new InterstitialPlacementId(context, "YOUR_PLACEMENT_I_SPLASH"),
                    new SmaatoInterstitialId(context, "YOUR_SMAATO_SPACE_I_SPLASH", "YOUR_SMAATO_PUBLISHER_ID"),
                    new AdmobInterstitialId(context, useBackupSplash(context) ? "YOUR_ADMOB_UNIT_I_Splash_R_BACKUP" : "YOUR_ADMOB_UNIT_I_Splash_R")
                );
                break;
        }

        // Returns the list that buildInterstitialList or buildInterstitialListIn has just
        // registered.
        return arrayList;
    }

}
