package com.bytedance.bdtracker;

import android.app.Activity;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

/**
 * A reward video ad: watching it to the end pays its coin task.
 */
public class i51 extends f51 {
    private b videoListener;
    private a aspectListener;
    private int[] rewards;

    i51(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /** Plays the ad for a plain reward. */
    public void a(Activity activity, b listener) {
        videoListener = listener;
        aspectListener = null;
        show(activity);
    }

    /** Plays the ad for aspect rewards, ordered activated, viewed. */
    public void a(Activity activity, a listener, int[] rewards) {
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
            aspectListener.e((f51) this);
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
            videoListener.d((f51) this);
        } else {
            aspectListener.d(this);
        }
    }

    @Override
    void onDownloadStarted() {
        if (videoListener != null) {
            videoListener.b(this);
        } else {
            aspectListener.b((f51) this);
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
            videoListener.a((f51) this);
        } else {
            aspectListener.a((f51) this);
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
    public interface b extends f51.Listener {
        /** The app's download started. */
        void b(i51 ad);

        /** The app was downloaded to apkFilePath. */
        void a(i51 ad, String apkFilePath);

        /** The ad's screen opened. */
        void e(i51 ad);

        /** The video was watched to the end. */
        void d(i51 ad);

        /** The reward is earned. */
        void c(i51 ad);

        /** The ad was closed. */
        void a(i51 ad);
    }

    /**
     * Listener of an aspect reward play.
     */
    public interface a extends f51.Listener {
        /** The app was opened. */
        void c(i51 ad);

        /** The ad was clicked. */
        void d(i51 ad);

        /** The video was watched to the end. */
        void e(i51 ad);

        /** The ad was closed. */
        void a(i51 ad);

        void a(i51 ad, int reward);

        /** The app was downloaded to apkFilePath. */
        void a(i51 ad, String apkFilePath);

        void b(i51 ad);
    }
}
