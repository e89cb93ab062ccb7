package com.bytedance.bdtracker;

/**
 * Holds a reward video ad.
 */
public class RewardVideoAdHolder extends AdHolder<RewardVideoAd> {
}
