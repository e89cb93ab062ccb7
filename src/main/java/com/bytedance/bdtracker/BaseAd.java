/*
 * Wraps a loaded ad's AdManager and service entity, and declares the hooks each ad type fills in.
 * ToCoinVideoAdActivity calls the public hooks onShow, onCountdownFinished and onClose. The
 * package-private hooks are reached through AdDownloader as clicks, downloads, installs and
 * openings happen. Listener gives every callback an empty default, so a listener overrides only
 * what it needs.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * An ad from the ad service. Its screen and its downloader report each step here, and the ad tells
 * its listener.
 */
public abstract class BaseAd implements AdEntity {
    private final AdManager adManager;
    private final StyleAdEntity entity;

    /**
     * Both references are final and set once; every getter reads through the entity.
     */
    BaseAd(AdManager adManager, StyleAdEntity entity) {
        this.adManager = adManager;
        this.entity = entity;
    }

    @Override
    public StyleAdEntity getStyleAdEntity() {
        return entity;
    }

    @Override
    public AdManager getAdManager() {
        return adManager;
    }

    @Override
    public String getKey() {
        // The key under which ToCoinVideoAdActivity and the downloader's adsByKey find this ad.
        return entity.mUniqueKey;
    }

    @Override
    public String getTitle() {
        return entity.mMainTitle;
    }

    /** The package name of the ad's app. */
    public String getPackageName() {
        return entity.mPkgName;
    }

    /** Opens the ad's screen; its clicks reach the downloader. */
    final void show(Activity activity) {
        // get() is called only to create the shared downloader before the screen opens; its result
        // is dropped.
        AdDownloader.get();
        ToCoinVideoAdActivity.start(activity, this);
    }

    /**
     * The screen calls onShow before its video starts and onClose when its close button is tapped.
     */
    public abstract void onShow();

    public abstract void onCountdownFinished();

    public abstract void onClose();

    /**
     * Package-private, so only code in this package, such as the downloader and the receivers, can
     * drive these steps.
     */
    abstract void onClicked();

    abstract void onDownloadStarted();

    abstract void onDownloaded(String apkPath);

    abstract void onInstalled();

    abstract void onOpened();

    /**
     * What every ad's listener can hear.
     */
    public interface Listener {
        /** The app was installed. */
        default void onInstalled(BaseAd ad) {
        }

        /** The app's download started. */
        default void onDownloadStarted(BaseAd ad) {
        }

        /** The ad is idle. */
        default void onIdle(BaseAd ad) {
        }

        /** The ad was clicked. */
        default void onClick(BaseAd ad) {
        }

        /** The ad's screen opened. */
        default void onShow(BaseAd ad) {
        }
    }
}
