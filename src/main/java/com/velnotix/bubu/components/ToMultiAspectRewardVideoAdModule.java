/*
 * React Native module that plays reward video ads already registered in AdHolderRegistry and
 * reports their lifecycle to JavaScript. Loading is inherited from ToRewardVideoAdModule, and
 * playAd then requires a RewardVideoAdHolder with a non-null ad under the same id. The promise
 * form of playAd wraps the callback form: lookup failures become rejections, and the promise
 * resolves with the id once the ad shows. Listener callbacks emit events with the id, and
 * download, install and click events also carry the package name. Activation, completion and
 * rewards also go through RewardAspectEmitter, with forwarders bound to this module.
 */
package com.velnotix.bubu.components;

import android.app.Activity;

import com.bytedance.bdtracker.AdHolder;
import com.bytedance.bdtracker.AdHolderRegistry;
import com.bytedance.bdtracker.BaseAd;
import com.bytedance.bdtracker.RewardVideoAd;
import com.bytedance.bdtracker.RewardVideoAdHolder;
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

public final class ToMultiAspectRewardVideoAdModule extends ToRewardVideoAdModule implements RewardAspectEmitter {
    public ToMultiAspectRewardVideoAdModule(ReactApplicationContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Runs the shared RewardAspectEmitter body with this module. emit is the forwarder that ends
     * in emitEvent.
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

        // playAd below accepts only a RewardVideoAdHolder stored under the same id.
        super.loadAd(id, codeId, extraOpts, promise);
    }

    @Override
    @ReactMethod
    public void playAd(String id,
                       ReadableMap extraOpts,
                       Promise promise) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");
        Intrinsics.checkParameterIsNotNull(promise, "promise");

        // Both thrown lookups reject here: IllegalArgumentException for a missing or foreign
        // holder, and IllegalStateException for a holder without an ad. MultiPlayCallback resolves
        // with id only when onShow fires.
        try {
            playAd(id, extraOpts, new MultiPlayCallback(promise, id));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Id-based overload used by onReward. It hands the amount and id to the shared body with the
     * given emit function.
     */
    public void emitReward(int reward, String id, Function2<? super String, ? super WritableMap, Unit> emit) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(emit, "emit");

        RewardAspectEmitter.DefaultImpls.emitReward(this, reward, id, emit);
    }

    public void playAd(String id, ReadableMap extraOpts, Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");

        AdHolder adHolder = AdHolderRegistry.getInstance().get(id);

        // instanceof is also false for null, so an id never loaded and an id holding a
        // download-reward holder both throw.
        if (!(adHolder instanceof RewardVideoAdHolder)) {
            throw new IllegalArgumentException("ad of id " + id + " has NOT been loaded");
        }

        final RewardVideoAdHolder holder = (RewardVideoAdHolder) adHolder;

        // The current activity is passed to play as the ad's host.
        final Activity activity = getActivity();

        // Both amounts default to 0 when absent. For example, extraOpts {viewedReward: 5} gives
        // viewed 5 and activated 0.
        int viewedReward = extraOpts.hasKey("viewedReward") ? extraOpts.getInt("viewedReward") : 0;
        int activatedReward = extraOpts.hasKey("activatedReward") ? extraOpts.getInt("activatedReward") : 0;

        RewardVideoAd ad = holder.getAd();

        // This check runs after the type test, so a registered holder whose ad is still null
        // throws IllegalStateException rather than IllegalArgumentException.
        if (ad == null) {
            throw new IllegalStateException("Ad " + id + " has NOT loaded yet");
        }

        // The listener comes first and the reward array second, the reverse of the argument order
        // in the download module's play call.
        ad.play(activity, new RewardVideoAd.AspectListener() {
                    public void onDownloadStarted(RewardVideoAd ad) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        // pkgName is taken from ad.getPackageName() and is null when the callback passes no ad.
                        map.putString("pkgName", ad != null ? ad.getPackageName() : null);
                        emitEvent("ad_download_stated", map);
                    }

                    // Generic bridge to the download-started handler
                    @Override
                    public void onDownloadStarted(BaseAd adEntity) {
                        // The cast throws ClassCastException if the SDK passes a BaseAd that is
                        // not a RewardVideoAd.
                        onDownloadStarted((RewardVideoAd) adEntity);
                    }

                    // Generic bridge to the show handler
                    @Override
                    public void onShow(BaseAd adEntity) {
                        // Same cast rule as the download-started bridge above.
                        onShow((RewardVideoAd) adEntity);
                    }

                    public void onShow(RewardVideoAd ad) {
                        emitEvent("ad_show", id);
                        if (onResult != null) {
                            // This is the only listener method that calls onResult, always with
                            // true, so the promise form resolves only when the ad shows.
                            onResult.invoke(true);
                        }
                    }

                    public void onInstalled(RewardVideoAd ad) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        // pkgName is null when the callback passes no ad, as in the
                        // download-started handler.
                        map.putString("pkgName", ad != null ? ad.getPackageName() : null);
                        emitEvent("ad_installed", map);
                    }

                    // Generic bridge to the installed handler
                    @Override
                    public void onInstalled(BaseAd adEntity) {
                        onInstalled((RewardVideoAd) adEntity);
                    }

                    @Override
                    public void onActivated(RewardVideoAd ad) {
                        emitEvent("ad_activated", id);
                        // The plain event is emitted before the aspect event that goes through
                        // RewardAspectEmitter.
                        emitAspect("activated", id, new MultiAspectActivatedForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void onClick(RewardVideoAd ad) {
                        // The click payload carries id and pkgName rather than the bare id.
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        map.putString("pkgName", ad != null ? ad.getPackageName() : null);
                        emitEvent("ad_click", map);
                    }

                    @Override
                    public void onComplete(RewardVideoAd ad) {
                        // Completion emits only the viewed aspect event, with no plain ad_ event.
                        emitAspect("viewed", id, new MultiAspectViewedForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void onClose(RewardVideoAd ad) {
                        emitEvent("ad_close", id);
                    }

                    @Override
                    public void onReward(RewardVideoAd ad, int reward) {
                        // Passes the reward amount from the ad to the id-based emitReward, which
                        // sends through MultiRewardForwarder.
                        emitReward(reward, id, new MultiRewardForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void onDownloaded(RewardVideoAd ad, String apkFilePath) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        map.putString("pkgName", ad != null ? ad.getPackageName() : null);
                        // This payload carries the downloaded file path along with id and pkgName.
                        map.putString("apkPath", apkFilePath);
                        emitEvent("ad_download_finished", map);
                    }

                    @Override
                    public void b(RewardVideoAd ad) {

                    }

                },
                new int[]{activatedReward, viewedReward});
    }
}
