package com.velnotix.bubu.components;

import android.app.Activity;

import com.bytedance.bdtracker.b90;
import com.bytedance.bdtracker.c90;
import com.bytedance.bdtracker.f51;
import com.bytedance.bdtracker.i51;
import com.bytedance.bdtracker.t90;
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

/**
 * Module that plays a reward video ad with viewed and activated aspects. Most of its events carry
 * a map holding the id and pkgName.
 */
public final class ToMultiAspectRewardVideoAdModule extends ToRewardVideoAdModule implements RewardAspectEmitter {
    public ToMultiAspectRewardVideoAdModule(ReactApplicationContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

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

        // playAd below accepts only a t90 holder stored under the same id.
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

        // A missing holder and an empty holder both throw in the overload below. Both end here as
        // a rejection of the promise.
        try {
            playAd(id, extraOpts, new MultiPlayCallback(promise, id));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    public void emitReward(int reward, String id, Function2<? super String, ? super WritableMap, Unit> emit) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(emit, "emit");

        RewardAspectEmitter.DefaultImpls.emitReward(this, reward, id, emit);
    }

    public void playAd(String id, ReadableMap extraOpts, Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(extraOpts, "extraOpts");

        b90 adHolder = c90.a().a(id);

        if (!(adHolder instanceof t90)) {
            throw new IllegalArgumentException("ad of id " + id + " has NOT been loaded");
        }

        final t90 holder = (t90) adHolder;

        final Activity activity = getActivity();

        // The array passed below is ordered activated then viewed, the reverse of the reading
        // order. A missing key is 0, so {viewedReward: 3, activatedReward: 10} gives [10, 3].
        int viewedReward = extraOpts.hasKey("viewedReward") ? extraOpts.getInt("viewedReward") : 0;
        int activatedReward = extraOpts.hasKey("activatedReward") ? extraOpts.getInt("activatedReward") : 0;

        i51 ad = holder.a();

        // Guards a holder that has no ad yet, so the play call below never runs on null.
        if (ad == null) {
            throw new IllegalStateException("Ad " + id + " has NOT loaded yet");
        }

        // Here the listener comes first and the reward array second, the reverse of the download
        // module's call.
        ad.a(activity, new i51.a() {
                    public void onDownloadStarted(i51 ad) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        // pkgName is taken from ad.e() and is null when the callback passes no ad.
                        map.putString("pkgName", ad != null ? ad.e() : null);
                        emitEvent("ad_download_stated", map);
                    }

                    // Generic bridge to the download-started handler
                    @Override
                    public void b(f51 adEntity) {
                        onDownloadStarted((i51) adEntity);
                    }

                    // Generic bridge to the show handler
                    @Override
                    public void e(f51 adEntity) {
                        onShow((i51) adEntity);
                    }

                    public void onShow(i51 ad) {
                        emitEvent("ad_show", id);
                        // Every show resolves the promise through MultiPlayCallback with the id.
                        if (onResult != null) {
                            onResult.invoke(true);
                        }
                    }

                    public void onInstalled(i51 ad) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        map.putString("pkgName", ad != null ? ad.e() : null);
                        emitEvent("ad_installed", map);
                    }

                    // Generic bridge to the installed handler
                    @Override
                    public void a(f51 adEntity) {
                        onInstalled((i51) adEntity);
                    }

                    @Override
                    public void c(i51 ad) {
                        emitEvent("ad_activated", id);
                        emitAspect("activated", id, new MultiAspectActivatedForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void d(i51 ad) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        map.putString("pkgName", ad != null ? ad.e() : null);
                        emitEvent("ad_click", map);
                    }

                    // This is not the show bridge. e(f51) goes to onShow, while this overload
                    // takes i51 and emits the viewed aspect.
                    @Override
                    public void e(i51 ad) {
                        emitAspect("viewed", id, new MultiAspectViewedForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void a(i51 ad) {
                        // a(i51) is close, whereas a(f51) bridges to the installed handler. They
                        // differ only by parameter type.
                        emitEvent("ad_close", id);
                    }

                    @Override
                    public void a(i51 ad, int reward) {
                        emitReward(reward, id, new MultiRewardForwarder(ToMultiAspectRewardVideoAdModule.this));
                    }

                    @Override
                    public void a(i51 ad, String apkFilePath) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("id", id);
                        map.putString("pkgName", ad != null ? ad.e() : null);
                        map.putString("apkPath", apkFilePath);
                        emitEvent("ad_download_finished", map);
                    }

                    @Override
                    public void b(i51 ad) {

                    }

                },
                new int[]{activatedReward, viewedReward});
    }
}
