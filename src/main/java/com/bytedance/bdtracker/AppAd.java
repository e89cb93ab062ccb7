/*
 * App ads share one rule: when the downloader reports the app opened, the ad's coin tasks are
 * submitted through AdDownloader.
 */
package com.bytedance.bdtracker;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * An ad for an app: opening the app pays its coin task.
 */
public abstract class AppAd extends BaseAd {
    AppAd(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /**
     * Subclasses that override onOpened must call super to keep the task submission, as
     * DownloadRewardAd does.
     */
    @Override
    void onOpened() {
        AdDownloader.get().submitTasks(getStyleAdEntity());
    }
}
