/*
 * Handles a tap on an ad: it reports the click through the downloader, then opens the app if its
 * package is installed. Otherwise it starts the download when the entity has a download URL; with
 * neither, nothing more happens.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tmsdk.module.ad.StyleAdEntity;

/**
 * 广告被点击: 上报, 已安装则打开应用, 否则开始下载
 */
public final class DownloaderListener {
  private final AppAdDownloader downloader;

  public DownloaderListener(AppAdDownloader downloader) {
    this.downloader = downloader;
  }

  @SuppressWarnings("unchecked")
  public void onAdClick(Activity activity, AdEntity ad) {
    downloader.onAdEvent(ad);
    StyleAdEntity entity = ad.getStyleAdEntity();
    if (isInstalled(activity, entity.mPkgName)) {
      downloader.openInstalledApp(ad);
    } else if (!TextUtils.isEmpty(entity.mDownloadUrl)) {
      downloader.startDownload(activity, ad);
    }
  }

  /**
   * An empty package name counts as not installed. Otherwise the package manager's lookup decides,
   * and NameNotFoundException means absent.
   */
  private static boolean isInstalled(Activity activity, String pkgName) {
    if (TextUtils.isEmpty(pkgName)) {
      return false;
    }
    try {
      activity.getPackageManager().getPackageInfo(pkgName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
