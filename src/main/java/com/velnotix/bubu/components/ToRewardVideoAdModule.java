/*
 * Exposes reward-video ads to JavaScript in two steps. loadAd asks AdLoader for an ad, and through
 * AdLoadCallback the ad is stored in AdHolderRegistry under an id chosen by the caller. playAd
 * looks up that id and plays the ad on the current activity. Playback callbacks become bridge
 * events tagged with the id, and the play promise resolves only when the reward is granted. A
 * successful loadAd with the same id must therefore come before playAd.
 */
package com.velnotix.bubu.components;

import android.app.Activity;

import com.bytedance.bdtracker.AdHolder;
import com.bytedance.bdtracker.AdHolderRegistry;
import com.bytedance.bdtracker.AdLoader;
import com.bytedance.bdtracker.BaseAd;
import com.bytedance.bdtracker.RewardVideoAd;
import com.bytedance.bdtracker.RewardVideoAdHolder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class ToRewardVideoAdModule extends VideoAdModule {

    public ToRewardVideoAdModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @ReactMethod
    public void loadAd(final String id, String codeId, ReadableMap extraOpts, final Promise promise) {
        // The call returns at once, and the promise settles later inside AdLoadCallback: it
        // resolves with this id or rejects with the SDK's error message.
        AdLoader.loadRewardVideoAd(new AdLoadCallback(promise, id));
    }

    @Override
    @ReactMethod
    public void playAd(final String id, ReadableMap extraOpts, final Promise promise) {
        RewardVideoAdHolder holder;
        Activity activity;
        try {
            AdHolder cached = AdHolderRegistry.getInstance().get(id);
            // instanceof is also false for null, so an unknown id and an id holding another holder
            // type both reject with the "has NOT been loaded" message.
            if (!(cached instanceof RewardVideoAdHolder)) {
                throw new IllegalArgumentException("ad of id " + id + " has NOT been loaded");
            }
            holder = (RewardVideoAdHolder) cached;
            // getActivity is inside the try, so a RuntimeException it throws also rejects the
            // promise, and the return skips playback.
            activity = getActivity();
        } catch (RuntimeException e) {
            promise.reject(e);
            return;
        }
        // The anonymous listener captures id and promise, so every event below carries the id
        // JavaScript used in loadAd.
        holder.getAd().play(activity, new RewardVideoAd.VideoListener() {
            // Generic listener callbacks, forwarded to the typed handlers below
            @Override
            public void onInstalled(BaseAd ad) {
                // The BaseAd overloads cast down to RewardVideoAd and forward to the typed
                // overloads in this listener, and a different ad type would throw
                // ClassCastException here.
                onInstalled((RewardVideoAd) ad);
            }

            @Override
            public void onIdle(BaseAd ad) {
                onIdle((RewardVideoAd) ad);
            }

            @Override
            public void onClick(BaseAd ad) {
                onClick((RewardVideoAd) ad);
            }

            @Override
            public void onDownloadStarted(RewardVideoAd ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                // A null ad sends pkgName as null rather than skipping the event.
                data.putString("pkgName", ad != null ? ad.getPackageName() : null);
                emitEvent("ad_download_stated", data);
            }

            @Override
            public void onDownloaded(RewardVideoAd ad, String apkFilePath) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.getPackageName() : null);
                data.putString("apkPath", apkFilePath);
                emitEvent("ad_download_finished", data);
            }

            public void onInstalled(RewardVideoAd ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.getPackageName() : null);
                emitEvent("ad_installed", data);
            }

            public void onClick(RewardVideoAd ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.getPackageName() : null);
                emitEvent("ad_click", data);
            }

            // Idle notifications emit no event.
            public void onIdle(RewardVideoAd ad) {
            }

            @Override
            public void onShow(RewardVideoAd ad) {
                // The show, complete and close events send only the id string, while the download,
                // install and click events send a map.
                emitEvent("ad_show", id);
            }

            @Override
            public void onComplete(RewardVideoAd ad) {
                emitEvent(EVENT_AD_COMPLETE, id);
            }

            @Override
            public void onReward(RewardVideoAd ad) {
                // The reward callback is the only place the promise settles after playback starts,
                // so closing the ad before a reward is reported only through the "ad_close" event.
                promise.resolve(id);
            }

            @Override
            public void onClose(RewardVideoAd ad) {
                emitEvent("ad_close", id);
            }
        });
    }

}
