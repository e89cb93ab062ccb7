/*
 * Test double for an app ad that appends a short label to heard each time the ad screen or the
 * downloader calls one of its callbacks, so tests can assert the exact order of events. Every
 * override except onOpened replaces AppAd's own handling.
 */
package com.bytedance.bdtracker;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An app ad that records what its screen and its downloader tell it.
 */
class RecordingAd extends AppAd {
    /**
     * Event labels in arrival order; tests compare the whole list, so the order matters as well as
     * the content.
     */
    final List<String> heard = new ArrayList<>();

    RecordingAd(StyleAdEntity entity) {
        super(ManagerCreator.getManager(AdManager.class), entity);
    }

    @Override
    public void onShow() {
        heard.add("show");
    }

    @Override
    public void onCountdownFinished() {
        heard.add("countdown finished");
    }

    @Override
    public void onClose() {
        heard.add("close");
    }

    @Override
    void onClicked() {
        heard.add("click");
    }

    @Override
    void onDownloadStarted() {
        heard.add("download started");
    }

    @Override
    void onDownloaded(String apkPath) {
        heard.add("downloaded " + apkPath);
    }

    @Override
    void onInstalled() {
        heard.add("installed");
    }

    @Override
    void onOpened() {
        // The parent's opening logic runs before the label is recorded.
        super.onOpened();
        heard.add("opened");
    }
}
