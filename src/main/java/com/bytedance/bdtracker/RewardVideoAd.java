package com.bytedance.bdtracker;

import android.app.Activity;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * A reward video ad: watching it to the end pays its coin task.
 */
public class RewardVideoAd extends BaseAd {
    private b videoListener;
    private a aspectListener;
    private int[] rewards;

    RewardVideoAd(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /** Plays the ad for a plain reward. */
    public void play(Activity activity, b listener) {
        videoListener = listener;
        aspectListener = null;
        show(activity);
    }

    /** Plays the ad for aspect rewards, ordered activated, viewed. */
    public void play(Activity activity, a listener, int[] rewards) {
        videoListener = null;
        aspectListener = listener;
        this.rewards = rewards;
        show(activity);
    }

    @Override
    public void onShow() {
        if (videoListener != null) {
            videoListener.e(this);
        } else {
            aspectListener.e((BaseAd) this);
        }
    }

    @Override
    public void onCountdownFinished() {
        AdDownloader.get().submitTasks(getStyleAdEntity());
        if (videoListener != null) {
            videoListener.d(this);
            videoListener.c(this);
        } else {
            aspectListener.e(this);
            aspectListener.a(this, rewards[1]);
        }
    }

    @Override
    public void onClose() {
        if (videoListener != null) {
            videoListener.a(this);
        } else {
            aspectListener.a(this);
        }
    }

    @Override
    void onClicked() {
        if (videoListener != null) {
            videoListener.d((BaseAd) this);
        } else {
            aspectListener.d(this);
        }
    }

    @Override
    void onDownloadStarted() {
        if (videoListener != null) {
            videoListener.b(this);
        } else {
            aspectListener.b((BaseAd) this);
        }
    }

    @Override
    void onDownloaded(String apkPath) {
        if (videoListener != null) {
            videoListener.a(this, apkPath);
        } else {
            aspectListener.a(this, apkPath);
        }
    }

    @Override
    void onInstalled() {
        if (videoListener != null) {
            videoListener.a((BaseAd) this);
        } else {
            aspectListener.a((BaseAd) this);
        }
    }

    @Override
    void onOpened() {
        if (aspectListener != null) {
            aspectListener.c(this);
            aspectListener.a(this, rewards[0]);
        }
    }

    /**
     * Listener of a plain reward play.
     */
    public interface b extends BaseAd.Listener {
        /** The app's download started. */
        void b(RewardVideoAd ad);

        /** The app was downloaded to apkFilePath. */
        void a(RewardVideoAd ad, String apkFilePath);

        /** The ad's screen opened. */
        void e(RewardVideoAd ad);

        /** The video was watched to the end. */
        void d(RewardVideoAd ad);

        /** The reward is earned. */
        void c(RewardVideoAd ad);

        /** The ad was closed. */
        void a(RewardVideoAd ad);
    }

    /**
     * Listener of an aspect reward play.
     */
    public interface a extends BaseAd.Listener {
        /** The app was opened. */
        void c(RewardVideoAd ad);

        /** The ad was clicked. */
        void d(RewardVideoAd ad);

        /** The video was watched to the end. */
        void e(RewardVideoAd ad);

        /** The ad was closed. */
        void a(RewardVideoAd ad);

        void a(RewardVideoAd ad, int reward);

        /** The app was downloaded to apkFilePath. */
        void a(RewardVideoAd ad, String apkFilePath);

        void b(RewardVideoAd ad);
    }
}
