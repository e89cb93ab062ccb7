/*
 * Connects an ad-load result to a React Native promise. A failure rejects with code "error" and
 * the SDK message. A success wraps the ad in a RewardVideoAdHolder, registers it under the
 * caller's id, then resolves with that id.
 */
package com.velnotix.bubu.components;

import com.bytedance.bdtracker.AdHolder;
import com.bytedance.bdtracker.AdHolderRegistry;
import com.bytedance.bdtracker.AdLoadListener;
import com.bytedance.bdtracker.RewardVideoAd;
import com.bytedance.bdtracker.RewardVideoAdHolder;
import com.facebook.react.bridge.Promise;

public final class AdLoadCallback implements AdLoadListener<RewardVideoAd> {
    final Promise promise;
    final String id;

    AdLoadCallback(Promise promise, String id) {
        this.promise = promise;
        this.id = id;
    }

    @Override
    public void onError(String errMsg) {
        promise.reject("error", errMsg);
    }

    @Override
    public void onAdLoaded(RewardVideoAd ad) {
        AdHolder<RewardVideoAd> holder = new RewardVideoAdHolder();
        holder.setAd(ad);
        // The holder is registered before resolving, so a caller that awaits the promise and then
        // plays by id finds it already stored.
        AdHolderRegistry.getInstance().put(id, holder);
        promise.resolve(id);
    }
}
