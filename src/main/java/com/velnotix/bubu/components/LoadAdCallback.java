package com.velnotix.bubu.components;

import com.bytedance.bdtracker.AdHolder;
import com.bytedance.bdtracker.AdHolderRegistry;
import com.bytedance.bdtracker.AdLoadListener;
import com.bytedance.bdtracker.DownloadRewardAd;
import com.bytedance.bdtracker.DownloadRewardAdHolder;
import com.facebook.react.bridge.Promise;

/**
 * Receives the load result for one id. It rejects on error or on an empty ad, and otherwise stores
 * the ad under id and resolves with id.
 */
public final class LoadAdCallback implements AdLoadListener<DownloadRewardAd> {
    final Promise promise;

    final String id;

    final String codeId;

    LoadAdCallback(Promise promise, String id, String codeId) {
        this.promise = promise;
        this.id = id;
        this.codeId = codeId;
    }

    @Override
    public void onError(String errMsg) {
        promise.reject("error", errMsg);
    }

    @Override
    public void onAdLoaded(DownloadRewardAd ad) {
        // Exactly one of the two branches runs. On success the ad is stored before resolving with
        // id, so a playAd issued after the promise resolves finds it.
        if (ad == null) {
            promise.reject(new IllegalStateException("No ad loaded from id " + id + " code " + codeId));
        }
        if (ad != null) {
            AdHolder<DownloadRewardAd> holder = new DownloadRewardAdHolder();
            holder.setAd(ad);
            AdHolderRegistry.getInstance().put(id, holder);
            promise.resolve(id);
        }
    }
}
