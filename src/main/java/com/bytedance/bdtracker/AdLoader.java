/*
 * Fetches one ad for a business from the ad service's AdManager and wraps it with the given
 * constructor. The outcome reaches the listener before load returns. The public loaders differ
 * only in the business they ask for and the ad type they build.
 */
package com.bytedance.bdtracker;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.function.BiFunction;

/**
 * Loads ads from the ad service.
 */
public final class AdLoader {
    private AdLoader() {
    }

    /** Loads a download reward ad. */
    public static void loadDownloadRewardAd(AdLoadListener<DownloadRewardAd> callback) {
        load(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, DownloadRewardAd::new, callback);
    }

    /** Loads a reward video ad. */
    public static void loadRewardVideoAd(AdLoadListener<RewardVideoAd> callback) {
        load(AdConfig.BUSINESS.COIN_VIDEO_EXIT, RewardVideoAd::new, callback);
    }

    /**
     * Runs wholly on the calling thread. A null entity from getAd becomes onError with the
     * business appended to "no ad for ", so onAdLoaded never receives a null ad.
     */
    private static <T> void load(AdConfig.BUSINESS business, BiFunction<AdManager, StyleAdEntity, T> ad,
                                 AdLoadListener<T> callback) {
        AdManager adManager = ManagerCreator.getManager(AdManager.class);
        StyleAdEntity entity = adManager.getAd(business);
        if (entity == null) {
            callback.onError("no ad for " + business);
        } else {
            callback.onAdLoaded(ad.apply(adManager, entity));
        }
    }
}
