package com.obrobex.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdRequest;

/**
 * Registry of the ad request lists that AdListFactory builds, by kind and key: the last list
 * registered under a key is the one in force for it.
 */
public final class AdDispatcher {
    private static final Map<String, ArrayList<AdRequest>> bannerAds = new HashMap<>();
    private static final Map<String, ArrayList<AdRequest>> nativeAds = new HashMap<>();
    private static final Map<String, ArrayList<AdRequest>> interstitialAds = new HashMap<>();
    private static final Map<String, ArrayList<AdRequest>> videoAds = new HashMap<>();

    private AdDispatcher() {
    }

    public static synchronized void registerBannerAds(String key, ArrayList<AdRequest> list) {
        bannerAds.put(key, list);
    }

    public static synchronized void registerNativeAds(String key, ArrayList<AdRequest> list) {
        nativeAds.put(key, list);
    }

    public static synchronized void registerInterstitialAds(String key, ArrayList<AdRequest> list) {
        interstitialAds.put(key, list);
    }

    public static synchronized void registerVideoAds(String key, ArrayList<AdRequest> list) {
        videoAds.put(key, list);
    }

    /** The list registered under key, of any kind, or an empty list. */
    public static synchronized List<AdRequest> getAds(String key) {
        for (Map<String, ArrayList<AdRequest>> map : List.of(bannerAds, nativeAds, interstitialAds, videoAds)) {
            ArrayList<AdRequest> list = map.get(key);
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }
}
