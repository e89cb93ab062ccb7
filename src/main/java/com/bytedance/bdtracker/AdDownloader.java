/*
 * Singleton AppAdDownloader for BaseAd that turns each step of the download flow into a call on
 * the ad itself, so the ad's own listener hears it. get() creates the one instance lazily;
 * BaseAd.show, AppAd and RewardVideoAd all reach it through get().
 */
package com.bytedance.bdtracker;

/**
 * The downloader of the ads' apps, made once; it hands each step on to the ad.
 */
final class AdDownloader extends AppAdDownloader<BaseAd> {
  static AdDownloader instance;

  static synchronized AdDownloader get() {
    if (instance == null) {
      instance = new AdDownloader();
    }
    return instance;
  }

  @Override
  public void onDownloadStarted(BaseAd ad) {
    ad.onDownloadStarted();
  }

  @Override
  public void onAdEvent(BaseAd ad) {
    ad.onClicked();
  }

  @Override
  public void notifyStatus(BaseAd ad, String status) {
    // Only "downloaded" and "installed" act here; any other status string is ignored.
    if ("downloaded".equals(status)) {
      ad.onDownloaded(getApkPath(ad));
    } else if ("installed".equals(status)) {
      ad.onInstalled();
    }
  }

  @Override
  public void onAdOpened(BaseAd ad) {
    ad.onOpened();
  }

  @Override
  public int getReportPosition() {
    return 1;
  }
}
