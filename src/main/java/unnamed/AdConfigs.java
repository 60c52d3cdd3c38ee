/*
 * Builds ad lists for each place in the app by reading one of four stored config strings from
 * AdsConfig and passing it to a matching AdListFactory call. It also holds the label, token and
 * switch arrays used to pick networks by hand. Each add method appends to the caller's list and
 * returns that same list, so calls can be chained on one AdList. The choice arrays are aligned by
 * index: label i, config token i and switch i describe one network. Several public fields at the
 * end refer to the same array objects as earlier fields, so a change through one name shows
 * through the other.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obrobex.config.AdListFactory;

import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;

public class AdConfigs {

    /**
     * Five labels, lined up by index with the five bannerConfigs entries through
     * cardLabels/cardValues and bannerLabels/bannerValues.
     */
    public static final String[] networkNames = {"Admob Advance", "Fan", "VK", "Self", "Smaato"};

    /**
     * Each entry holds one or more quoted tokens separated by commas; entry i belongs to
     * networkNames[i], so both arrays must keep the same length and order.
     */
    public static final String[] bannerConfigs = {"\"a-n-h\",\"a-n-r\"", "\"f-n-h\"", "\"vk\"", "\"s\"", "\"smt-n\""};
    /**
     * Seven labels, paired by index with the seven interstitialConfigs entries through fullLabels
     * and fullValues.
     */
    public static final String[] bannerNetworks = {"Admob Advance", "Fan", "VK", "admob-banner", "fan-banner", "Self", "Smaato"};

    public static final String[] interstitialConfigs = {"\"a-n-h\", \"a-n-r\"", "\"f-n-h\"", "\"vk\"", "\"a-b-h\", \"a-b-r\"", "\"f-b-h\"", "\"s\"", "\"smt-n\""};

    public static final String[] resultNetworks = {"Admob", "Fan", "VK", "Smaato"};

    public static final String[] videoConfigs = {"\"a-i-h\", \"a-i-r\"", "\"f-i-h\",\"f-i-r\"", "\"vk\"", "\"smt-i\""};

    public static final String[] nativeNetworks = {"Admob", "Fan", "VK"};
    /**
     * All switches start false and the array is mutable; cardSelected refers to this same array,
     * so a tick made through either name shows in both.
     */
    public static boolean[] homeSwitches = {false, false, false, false, false};
    /**
     * Shared with fullSelected in the same way; its seven entries match interstitialConfigs.
     */
    public static boolean[] interstitialSwitches = {false, false, false, false, false, false, false};
    /**
     * Shared with videoSelected; its four entries match resultNetworks and videoConfigs.
     */
    public static boolean[] resultSwitches = {false, false, false, false};
    public static final String[] videoNetworks = {"\"a-v-h\", \"a-v-r\"", "\"f-v-h\",\"f-v-r\"", "\"vk\""};

    /**
     * One switch per videoNetworks entry, three in all.
     */
    public static boolean[] videoSwitches = {false, false, false};

    /**
     * Turns the literal "[]" into an empty string; any other value passes through unchanged, and
     * null also passes through because TextUtils.equals accepts null.
     */
    private static String readHomeAdConfig() {
        String config = AdsConfig.INSTANCE.getBannerAdsConfig();
        return TextUtils.equals(config, "[]") ? "" : config;
    }

    /**
     * Same "[]" rule, applied to the card config.
     */
    private static String readBannerAdConfig() {
        String config = AdsConfig.INSTANCE.getCardAdsConfig();
        return TextUtils.equals(config, "[]") ? "" : config;
    }

    /**
     * Same "[]" rule for the full-screen config, which feeds most of the adders below.
     */
    private static String readDefaultAdConfig() {
        String config = AdsConfig.INSTANCE.getFullAdsConfig();
        return TextUtils.equals(config, "[]") ? "" : config;
    }

    /**
     * Same "[]" rule for the video config, used only by addInterstitialAdsByGroup.
     */
    private static String readGroupAdConfig() {
        String config = AdsConfig.INSTANCE.getVideoAdsConfig();
        return TextUtils.equals(config, "[]") ? "" : config;
    }

    /**
     * Appends the factory's reward-failed list, built from the full-screen config with false as
     * the third argument.
     */
    public static AdList addBannerAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getRewardFailedAds(context, readDefaultAdConfig(), false));
        return adList;
    }


    /**
     * Chooses the factory list by A/B group. "A" and "B" each get their own download-workout list,
     * and any other value, null included, falls back to getVideoAds. All three branches read the
     * video config.
     */
    public static AdList addInterstitialAdsByGroup(Context context, AdList adList) {
        String group = ABTestPref.instance.getDisLockABGroup2();
        if ("A".equals(group)) {
            adList.addAll(AdListFactory.getDownloadWorkoutAdsA(context, readGroupAdConfig()));
        } else if ("B".equals(group)) {
            adList.addAll(AdListFactory.getDownloadWorkoutAdsB(context, readGroupAdConfig()));
        } else {
            adList.addAll(AdListFactory.getVideoAds(context, readGroupAdConfig()));
        }
        return adList;
    }

    public static AdList addResultAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getDrinkWaterAds(context, readDefaultAdConfig(), false));
        return adList;
    }

    /**
     * The first layout id is used when the width is 720 dp or less, so a 720 dp screen still takes
     * it. The second id is used only above 720. The card config supplies the ads.
     */
    public static AdList addBannerWithLayout(Context context, AdList adList) {
        // layout depends on the screen width
        adList.addAll(AdListFactory.getExitAppAds(context, DensityUtils.getWidthDp(context) <= 720 ? 2131558483 : 2131558482, readBannerAdConfig()));
        return adList;
    }

    /**
     * Reads the same card config as addBannerWithLayout, but without a layout id.
     */
    public static AdList addVideoAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getFunnyIndexAds(context, readBannerAdConfig()));
        return adList;
    }

    /**
     * The home and exit lists both read the banner config but pass different layout ids.
     */
    public static AdList addHomeAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getBannerAds(context, 2131558754, readHomeAdConfig()));
        return adList;
    }

    public static AdList addExitAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getRestBannerAds(context, 2131558776, readHomeAdConfig()));
        return adList;
    }

    /**
     * Like the pause, result and reward-failed adders, this reads the full-screen config and
     * passes false as the third argument; only the factory method differs.
     */
    public static AdList addNativeAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getInterstitialAds(context, readDefaultAdConfig(), false));
        return adList;
    }

    public static AdList addPauseAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getChangeFinishAds(context, readDefaultAdConfig(), false));
        return adList;
    }

    /**
     * Unlike the other full-screen adders, the third argument is decided at run time by AdSettings
     * for this context.
     */
    public static AdList addSplashAds(Context context, AdList adList) {
        adList.addAll(AdListFactory.getSplashAds(context, readDefaultAdConfig(), AdSettings.INSTANCE.shouldSkipAdmobInit(context)));
        return adList;
    }

    /*
     * Choices of the debug ad screen (DebugAdActivity): for each ad place the network labels, the
     * config token of each network and which are ticked. Card and banner ads offer the native
     * networks, full-screen ads the interstitial ones, video ads the video ones.
     */
    public static final String[] cardLabels = networkNames;
    public static final String[] cardValues = bannerConfigs;
    public static boolean[] cardSelected = homeSwitches;
    public static final String[] bannerLabels = networkNames;
    public static final String[] bannerValues = bannerConfigs;
    /**
     * A new array sized from bannerValues, so five entries, all false. Unlike cardSelected, its
     * ticks are not shared with homeSwitches, even though the labels and values match the card
     * ones.
     */
    public static boolean[] bannerSelected = new boolean[bannerValues.length];
    public static final String[] fullLabels = bannerNetworks;
    public static final String[] fullValues = interstitialConfigs;
    public static boolean[] fullSelected = interstitialSwitches;
    public static final String[] videoLabels = resultNetworks;
    public static final String[] videoValues = videoConfigs;
    public static boolean[] videoSelected = resultSwitches;
}
