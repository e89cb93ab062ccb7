/*
 * Download reward ad that reports each step of its app to the PlayListener given to play. It pays
 * a reward at three steps: download, install and first opening. The downloader calls the
 * package-private hooks and the screen calls onShow and onClose. play must come first, because
 * every hook uses the stored listener and rewards.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * A download reward ad: rewards are paid when its app is downloaded, installed and opened.
 */
public class DownloadRewardAd extends AppAd {
    /** How long the user stays in the opened app before the stayed event. */
    public static final long STAY_MILLIS = 30_000L;

    private PlayListener listener;
    /**
     * Needs at least three entries: index 0 is paid on download, 1 on install and 2 on opening.
     */
    private int[] rewards;

    DownloadRewardAd(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /** Plays the ad. rewards are ordered downloaded, installed, activated. */
    public void play(Activity activity, int[] rewards, PlayListener listener) {
        this.rewards = rewards;
        this.listener = listener;
        show(activity);
    }

    @Override
    public void onShow() {
        // this is an AppAd, so the PlayListener overload onShow(AppAd) is chosen over the default
        // onShow(BaseAd).
        listener.onShow(this);
    }

    @Override
    public void onCountdownFinished() {
    }

    @Override
    public void onClose() {
        listener.onAdClose();
    }

    @Override
    void onClicked() {
        listener.onClick(this);
    }

    @Override
    void onDownloadStarted() {
        // PlayListener has no onDownloadStarted overload, so this reaches BaseAd.Listener's
        // method, which does nothing unless overridden.
        listener.onDownloadStarted(this);
    }

    @Override
    void onDownloaded(String apkPath) {
        listener.onDownloaded(this, apkPath);
        listener.onReward(this, rewards[0]);
    }

    @Override
    void onInstalled() {
        // Likewise resolves to BaseAd.Listener's onInstalled default, then pays rewards[1].
        listener.onInstalled(this);
        listener.onReward(this, rewards[1]);
    }

    @Override
    void onOpened() {
        // super submits the coin tasks before the listener hears of the opening.
        super.onOpened();
        listener.onActivated(this);
        listener.onReward(this, rewards[2]);
        // Posted to the main looper, so onStayed arrives 30000 ms later on the main thread even
        // when the caller is elsewhere.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onStayed(this), STAY_MILLIS);
    }

    public interface PlayListener extends BaseAd.Listener {
        void b(AppAd ad);

        /** The ad's screen opened. */
        void onShow(AppAd ad);

        void onAdClose();

        /** The app was opened. */
        void onActivated(AppAd ad);

        /** The ad was clicked. */
        void onClick(AppAd ad);

        /** The app was downloaded to apkFilePath. */
        void onDownloaded(AppAd ad, String apkFilePath);

        /** The user stayed in the opened app. */
        void onStayed(AppAd ad);

        void onReward(AppAd ad, int reward);
    }
}
