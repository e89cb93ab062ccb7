package com.bytedance.bdtracker;

/**
 * Holds a download reward ad.
 */
public class DownloadRewardAdHolder extends AdHolder<DownloadRewardAd> {
}
