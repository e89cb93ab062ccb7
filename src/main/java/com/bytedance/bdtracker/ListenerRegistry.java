/*
 * Fans an ad tap out to every registered DownloaderListener in registration order.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告点击的监听者
 */
public final class ListenerRegistry {
  /**
   * A copy-on-write list, so onAdClick iterates a snapshot. Registering the same listener twice
   * makes it run twice per tap.
   */
  static final List<DownloaderListener> LISTENERS = new CopyOnWriteArrayList<>();

  private ListenerRegistry() {
  }

  public static void register(DownloaderListener listener) {
    LISTENERS.add(listener);
  }

  public static void onAdClick(Activity activity, AdEntity ad) {
    for (DownloaderListener listener : LISTENERS) {
      listener.onAdClick(activity, ad);
    }
  }
}
