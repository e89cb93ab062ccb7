package com.bytedance.bdtracker;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * Loads ads from the ad service.
 */
public final class d51 {
    private d51() {
    }

    /** Loads a download reward ad. */
    public static void a(e51<h51> callback) {
        AdManager adManager = ManagerCreator.getManager(AdManager.class);
        StyleAdEntity entity = adManager.getAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD);
        if (entity == null) {
            callback.onError("no ad for " + AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD);
        } else {
            callback.a(new h51(adManager, entity));
        }
    }

    /** Loads a reward video ad. */
    public static void b(e51<i51> callback) {
        AdManager adManager = ManagerCreator.getManager(AdManager.class);
        StyleAdEntity entity = adManager.getAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT);
        if (entity == null) {
            callback.onError("no ad for " + AdConfig.BUSINESS.COIN_VIDEO_EXIT);
        } else {
            callback.a(new i51(adManager, entity));
        }
    }
}
