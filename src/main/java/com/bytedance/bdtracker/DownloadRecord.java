/*
 * Static table from DownloadManager download id to the ad and APK path of that download. The
 * constructor fills it and remove drains it.
 */
package com.bytedance.bdtracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次下载: 下载 id, 广告和 apk 路径, 供下载完成的广播查找
 */
public final class DownloadRecord {
  /**
   * A plain HashMap, so every access holds its lock.
   */
  private static final Map<Long, DownloadRecord> RECORDS = new HashMap<>();

  public final long downloadId;
  public final AdEntity ad;
  public final String apkPath;

  /**
   * Constructing a record registers it; a second record with the same id replaces the first.
   */
  public DownloadRecord(long downloadId, AdEntity ad, String apkPath) {
    this.downloadId = downloadId;
    this.ad = ad;
    this.apkPath = apkPath;
    synchronized (RECORDS) {
      RECORDS.put(downloadId, this);
    }
  }

  /**
   * 取出下载 id 的记录, 没有时返回 null
   */
  public static DownloadRecord remove(long downloadId) {
    synchronized (RECORDS) {
      return RECORDS.remove(downloadId);
    }
  }
}
