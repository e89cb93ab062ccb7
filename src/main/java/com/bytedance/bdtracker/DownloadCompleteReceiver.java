/*
 * On a download-complete broadcast, looks up the DownloadRecord by download id and drops the ad
 * from the downloader's queue. It then keeps the ad by key for PackageAddedReceiver, opens the
 * installer and reports "downloaded".
 */
package com.bytedance.bdtracker;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成: 移出下载队列, 调起安装, 通知已下载
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
  private final AppAdDownloader downloader;

  public DownloadCompleteReceiver(AppAdDownloader downloader) {
    this.downloader = downloader;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onReceive(Context context, Intent intent) {
    // A missing extra gives -1. An id with no record returns early, including a repeat broadcast
    // for the same id, because remove has already taken that record.
    DownloadRecord record = DownloadRecord.remove(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
    if (record == null) {
      return;
    }
    downloader.downloadQueue.remove(record.ad.getStyleAdEntity().mUniqueKey);
    downloader.adsByKey.put(record.ad.getKey(), record.ad);
    AppUtils.installApk(context, record.apkPath);
    downloader.notifyStatus(record.ad, "downloaded");
  }
}
