package com.bytedance.bdtracker;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.function.BiFunction;

/**
 * Loads ads from the ad service.
 */
public final class d51 {
    private d51() {
    }

    /** Loads a download reward ad. */
    public static void a(e51<h51> callback) {
        load(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, h51::new, callback);
    }

    /** Loads a reward video ad. */
    public static void b(e51<i51> callback) {
        load(AdConfig.BUSINESS.COIN_VIDEO_EXIT, i51::new, callback);
    }

    private static <T> void load(AdConfig.BUSINESS business, BiFunction<AdManager, StyleAdEntity, T> ad,
                                 e51<T> callback) {
        AdManager adManager = ManagerCreator.getManager(AdManager.class);
        StyleAdEntity entity = adManager.getAd(business);
        if (entity == null) {
            callback.onError("no ad for " + business);
        } else {
            callback.a(ad.apply(adManager, entity));
        }
    }
}
