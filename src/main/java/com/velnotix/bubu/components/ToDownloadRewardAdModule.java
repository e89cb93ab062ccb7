/*
 * React Native module that loads a download-reward ad into the shared AdHolderRegistry under a
 * caller-chosen id, then plays it and relays each play callback to JavaScript as an event. loadAd
 * hands a LoadAdCallback to AdLoader, and that callback stores a DownloadRewardAdHolder under id
 * before resolving, so playAd must follow that resolution. The promise form of playAd wraps the
 * callback form. The callback form looks up the holder, reads three optional reward amounts from
 * extraOpts and registers a listener. Aspect and reward events go through RewardAspectEmitter's
 * shared bodies, with a forwarder bound to this module as the emit function.
 */
package com.velnotix.bubu.components;

import android.app.Activity;

import com.bytedance.bdtracker.AdHolder;
import com.bytedance.bdtracker.AdHolderRegistry;
import com.bytedance.bdtracker.AdLoader;
import com.bytedance.bdtracker.BaseAd;
import com.bytedance.bdtracker.AppAd;
import com.bytedance.bdtracker.DownloadRewardAd;
import com.bytedance.bdtracker.DownloadRewardAdHolder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ToDownloadRewardAdModule extends AdModuleBase implements RewardAspectEmitter {
    public ToDownloadRewardAdModule(ReactApplicationContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Runs the shared body in RewardAspectEmitter.DefaultImpls with this module. emit is the
     * function that finally sends the event; the listener below passes forwarders to emitEvent.
     */
    public void emitAspect(String aspect, String id, Function2<? super String, ? super WritableMap, Unit> emit) {
        Intrinsics.checkParameterIsNotNull(aspect, "aspect");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(emit, "emit");
        RewardAspectEmitter.DefaultImpls.emitAspect(this, aspect, id, emit);
    }

    @Override
    public void emitReward(int reward, WritableMap data, Function2<? super String, ? super WritableMap, Unit> emit) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(emit, "emit");
        RewardAspectEmitter.DefaultImpls.emitReward(this, reward, data, emit);
    }

    @Override
    @ReactMethod
    public void loadAd(String id,
                       String codeId,
                       ReadableMap extraOpts,
                       Promise promise) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(codeId, "codeId");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");
        Intrinsics.checkParameterIsNotNull(promise, "promise");

        // Returns at once. The promise settles later in LoadAdCallback, which receives codeId only
        // for its error message.
        AdLoader.loadDownloadRewardAd(new LoadAdCallback(promise, id, codeId));
    }

    @ReactMethod
    public final void playAd(String id,
                             ReadableMap extraOpts,
                             Promise promise) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");
        Intrinsics.checkParameterIsNotNull(promise, "promise");
        // The callback overload throws IllegalArgumentException when no DownloadRewardAdHolder is
        // stored under id. That exception lands here and rejects the promise.
        try {
            // DownloadPlayCallback settles the promise only when onShow fires, with true. No other
            // listener method calls onResult, so an ad that never shows leaves the promise
            // pending.
            playAd(id, extraOpts, new DownloadPlayCallback(promise));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Id-based overload that the onReward listener uses. The reward amount and id go to the shared
     * body, which sends through emit.
     */
    public void emitReward(int reward, String id, Function2<? super String, ? super WritableMap, Unit> emit) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(emit, "emit");
        RewardAspectEmitter.DefaultImpls.emitReward(this, reward, id, emit);
    }

    public void playAd(String id, ReadableMap extraOpts, Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");
        // The current activity is passed to play as the host for the ad.
        Activity activity = getActivity();
        AdHolder adHolder = AdHolderRegistry.getInstance().get(id);
        // instanceof is also false for null, so an unknown id and an id holding another holder
        // type both throw.
        if (!(adHolder instanceof DownloadRewardAdHolder)) {
            throw new IllegalArgumentException("ad of id " + id + " has NOT been loaded");
        }
        DownloadRewardAdHolder holder = (DownloadRewardAdHolder) adHolder;
        // Each amount defaults to 0 when its key is absent. For example, extraOpts
        // {installedReward: 3} gives downloaded 0, installed 3, activated 0.
        int downloadedReward = extraOpts.hasKey("downloadedReward") ? extraOpts.getInt("downloadedReward") : 0;
        int installedReward = extraOpts.hasKey("installedReward") ? extraOpts.getInt("installedReward") : 0;
        int activatedReward = extraOpts.hasKey("activatedReward") ? extraOpts.getInt("activatedReward") : 0;

        // Amounts go by position in the order downloaded, installed, activated, so reordering the
        // array changes which stage gets which amount.
        holder.getAd().play(activity, new int[]{downloadedReward, installedReward, activatedReward}, new DownloadRewardAd.PlayListener() {
            // Generic bridge to the download-started handler
            @Override
            public void onDownloadStarted(BaseAd ad) {
                // The cast throws ClassCastException if the SDK passes a BaseAd that is not an
                // AppAd.
                onDownloadStarted((AppAd) ad);
            }

            public void onDownloadStarted(AppAd ad) {
                emitEvent("ad_download_stated", id);
            }

            @Override
            public void b(AppAd ad) {

            }

            @Override
            public void onShow(AppAd ad) {
                emitEvent("ad_show", id);
                if (onResult != null) {
                    // onResult may be null when the callback overload is called directly. This is
                    // the only place it is invoked, always with true.
                    onResult.invoke(true);
                }
            }

            public void onInstalled(AppAd ad) {
                emitEvent("ad_installed", id);
                // The plain event goes out first, then the aspect event with a forwarder bound to
                // this module as its emit step.
                emitAspect("installed", id, new AspectInstalledForwarder(ToDownloadRewardAdModule.this));
            }

            @Override
            public void onAdClose() {
                emitEvent("ad_close", id);
            }

            // Generic bridge to the installed handler
            @Override
            public void onInstalled(BaseAd ad) {
                onInstalled((AppAd) ad);
            }

            @Override
            public void onActivated(AppAd ad) {
                emitEvent("ad_activated", id);
                emitAspect("activated", id, new AspectActivatedForwarder(ToDownloadRewardAdModule.this));
            }

            @Override
            public void onClick(AppAd ad) {
                emitEvent("ad_click", id);
            }

            @Override
            public void onDownloaded(AppAd ad, String apkFilePath) {
                // Unlike the id-only events here, this payload carries the downloaded file path
                // under apkPath.
                WritableMap params = new WritableNativeMap();
                params.putString("apkPath", apkFilePath);
                emitEvent("ad_download_finished", params);
            }

            @Override
            public void onStayed(AppAd ad) {
                // The stayed state produces no plain ad_ event, only the aspect event.
                emitAspect("stayed", id, new AspectStayedForwarder(ToDownloadRewardAdModule.this));
            }

            @Override
            public void onReward(AppAd ad, int reward) {
                // Passes the reward amount from the ad to the id-based emitReward, which sends
                // through RewardForwarder.
                emitReward(reward, id, new RewardForwarder(ToDownloadRewardAdModule.this));
            }
        });
    }
}
