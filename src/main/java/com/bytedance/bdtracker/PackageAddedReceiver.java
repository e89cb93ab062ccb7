/*
 * On a package-added broadcast, finds the first downloaded ad whose package matches, reports
 * "installed" and opens the app.
 */
package com.bytedance.bdtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装完成: 通知已安装, 打开应用
 */
public final class PackageAddedReceiver extends BroadcastReceiver {
  private final AppAdDownloader downloader;

  public PackageAddedReceiver(AppAdDownloader downloader) {
    this.downloader = downloader;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onReceive(Context context, Intent intent) {
    // The data URI has the form package:com.example.game, so its scheme-specific part is the bare
    // package name.
    String pkgName = intent.getData().getSchemeSpecificPart();
    // adsByKey is filled by DownloadCompleteReceiver, so an app downloaded through it is matched;
    // when no ad matches, nothing happens.
    for (Object value : downloader.adsByKey.values()) {
      AdEntity ad = (AdEntity) value;
      if (pkgName.equals(ad.getStyleAdEntity().mPkgName)) {
        downloader.notifyStatus(ad, "installed");
        downloader.openInstalledApp(ad);
        return;
      }
    }
  }
}
