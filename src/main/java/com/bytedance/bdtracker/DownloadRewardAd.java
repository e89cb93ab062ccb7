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

    private a listener;
    private int[] rewards;

    DownloadRewardAd(AdManager adManager, StyleAdEntity entity) {
        super(adManager, entity);
    }

    /** Plays the ad. rewards are ordered downloaded, installed, activated. */
    public void play(Activity activity, int[] rewards, a listener) {
        this.rewards = rewards;
        this.listener = listener;
        show(activity);
    }

    @Override
    public void onShow() {
        listener.e(this);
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
        listener.d(this);
    }

    @Override
    void onDownloadStarted() {
        listener.b((BaseAd) this);
    }

    @Override
    void onDownloaded(String apkPath) {
        listener.a(this, apkPath);
        listener.a(this, rewards[0]);
    }

    @Override
    void onInstalled() {
        listener.a((BaseAd) this);
        listener.a(this, rewards[1]);
    }

    @Override
    void onOpened() {
        super.onOpened();
        listener.c(this);
        listener.a(this, rewards[2]);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.a(this), STAY_MILLIS);
    }

    public interface a extends BaseAd.Listener {
        void b(AppAd ad);

        /** The ad's screen opened. */
        void e(AppAd ad);

        void onAdClose();

        /** The app was opened. */
        void c(AppAd ad);

        /** The ad was clicked. */
        void d(AppAd ad);

        /** The app was downloaded to apkFilePath. */
        void a(AppAd ad, String apkFilePath);

        /** The user stayed in the opened app. */
        void a(AppAd ad);

        void a(AppAd ad, int reward);
    }
}
