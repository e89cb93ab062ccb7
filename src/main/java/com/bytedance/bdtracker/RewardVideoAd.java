/*
 * Reward video ad played in one of two modes: for a plain reward through a VideoListener, or for
 * per-step rewards through an AspectListener. Each play overload sets one listener and clears the
 * other, and every hook sends to whichever is set. Finishing the countdown submits the ad's coin
 * tasks and pays the viewing reward. An app opened from the ad pays the opening reward only on an
 * aspect play. The screen calls the public hooks and the downloader the package-private ones.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * A reward video ad: watching it to the end pays its coin task.
 */
public class RewardVideoAd extends BaseAd {
    private VideoListener videoListener;
    private AspectListener aspectListener;
    /**
     * Used only on an aspect play: index 0 is paid on opening and index 1 when the countdown
     * finishes.
     */
    private int[] rewards;

    RewardVideoAd(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /** Plays the ad for a plain reward. */
    public void play(Activity activity, VideoListener listener) {
        videoListener = listener;
        // Clearing the other listener means the most recent play decides who hears the events.
        aspectListener = null;
        show(activity);
    }

    /** Plays the ad for aspect rewards, ordered activated, viewed. */
    public void play(Activity activity, AspectListener listener, int[] rewards) {
        videoListener = null;
        aspectListener = listener;
        this.rewards = rewards;
        show(activity);
    }

    @Override
    public void onShow() {
        // Before any play both listeners are null and the else branch is taken, so play must run
        // first.
        if (videoListener != null) {
            videoListener.onShow(this);
        } else {
            // AspectListener declares no onShow, so this reaches BaseAd.Listener's default
            // onShow(BaseAd).
            aspectListener.onShow(this);
        }
    }

    @Override
    public void onCountdownFinished() {
        // Tasks are submitted before either listener hears of completion.
        AdDownloader.get().submitTasks(getStyleAdEntity());
        if (videoListener != null) {
            videoListener.onComplete(this);
            videoListener.onReward(this);
        } else {
            aspectListener.onComplete(this);
            aspectListener.onReward(this, rewards[1]);
        }
    }

    @Override
    public void onClose() {
        if (videoListener != null) {
            videoListener.onClose(this);
        } else {
            aspectListener.onClose(this);
        }
    }

    @Override
    void onClicked() {
        if (videoListener != null) {
            // VideoListener declares no onClick, so the default onClick(BaseAd) runs unless the
            // listener overrides it.
            videoListener.onClick(this);
        } else {
            aspectListener.onClick(this);
        }
    }

    @Override
    void onDownloadStarted() {
        // AspectListener has no onDownloadStarted or onInstalled of its own, so on an aspect play
        // these hooks reach the BaseAd.Listener defaults.
        if (videoListener != null) {
            videoListener.onDownloadStarted(this);
        } else {
            aspectListener.onDownloadStarted(this);
        }
    }

    @Override
    void onDownloaded(String apkPath) {
        if (videoListener != null) {
            videoListener.onDownloaded(this, apkPath);
        } else {
            aspectListener.onDownloaded(this, apkPath);
        }
    }

    @Override
    void onInstalled() {
        if (videoListener != null) {
            videoListener.onInstalled(this);
        } else {
            aspectListener.onInstalled(this);
        }
    }

    @Override
    void onOpened() {
        // A plain play hears nothing of the opening and earns nothing for it.
        if (aspectListener != null) {
            aspectListener.onActivated(this);
            aspectListener.onReward(this, rewards[0]);
        }
    }

    /**
     * Listener of a plain reward play.
     */
    public interface VideoListener extends BaseAd.Listener {
        /** The app's download started. */
        void onDownloadStarted(RewardVideoAd ad);

        /** The app was downloaded to apkFilePath. */
        void onDownloaded(RewardVideoAd ad, String apkFilePath);

        /** The ad's screen opened. */
        void onShow(RewardVideoAd ad);

        /** The video was watched to the end. */
        void onComplete(RewardVideoAd ad);

        /** The reward is earned. */
        void onReward(RewardVideoAd ad);

        /** The ad was closed. */
        void onClose(RewardVideoAd ad);
    }

    /**
     * Listener of an aspect reward play.
     */
    public interface AspectListener extends BaseAd.Listener {
        /** The app was opened. */
        void onActivated(RewardVideoAd ad);

        /** The ad was clicked. */
        void onClick(RewardVideoAd ad);

        /** The video was watched to the end. */
        void onComplete(RewardVideoAd ad);

        /** The ad was closed. */
        void onClose(RewardVideoAd ad);

        /**
         * reward is the entry of the rewards array passed to play.
         */
        void onReward(RewardVideoAd ad, int reward);

        /** The app was downloaded to apkFilePath. */
        void onDownloaded(RewardVideoAd ad, String apkFilePath);

        void b(RewardVideoAd ad);
    }
}
