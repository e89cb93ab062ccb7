package com.velnotix.bubu.components;

import android.app.Activity;

import com.bytedance.bdtracker.b90;
import com.bytedance.bdtracker.c90;
import com.bytedance.bdtracker.d51;
import com.bytedance.bdtracker.f51;
import com.bytedance.bdtracker.i51;
import com.bytedance.bdtracker.t90;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Rewarded-video module. loadAd registers the loaded ad under the caller's id, and playAd looks it
 * up by that same id.
 */
public class ToRewardVideoAdModule extends VideoAdModule {

    public ToRewardVideoAdModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @ReactMethod
    public void loadAd(final String id, String codeId, ReadableMap extraOpts, final Promise promise) {
        // The promise settles only in AdLoadCallback. It rejects on error, or resolves with id
        // after the ad is stored.
        d51.b(new AdLoadCallback(promise, id));
    }

    @Override
    @ReactMethod
    public void playAd(final String id, ReadableMap extraOpts, final Promise promise) {
        t90 holder;
        Activity activity;
        try {
            b90 cached = c90.a().a(id);
            // instanceof is also false for null, so an id that was never loaded, or that maps to
            // another holder type, is rejected here.
            if (!(cached instanceof t90)) {
                throw new IllegalArgumentException("ad of id " + id + " has NOT been loaded");
            }
            holder = (t90) cached;
            activity = getActivity();
        } catch (RuntimeException e) {
            // A lookup or activity failure rejects and returns before any listener is attached, so
            // no later callback can settle this promise.
            promise.reject(e);
            return;
        }
        holder.a().a(activity, new i51.b() {
            // Generic listener callbacks, forwarded to the typed handlers below
            @Override
            public void a(f51 ad) {
                onInstalled((i51) ad);
            }

            @Override
            public void c(f51 ad) {
                onIdle((i51) ad);
            }

            @Override
            public void d(f51 ad) {
                onClick((i51) ad);
            }

            @Override
            public void b(i51 ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                // ad may be null, in which case pkgName is sent as null.
                data.putString("pkgName", ad != null ? ad.e() : null);
                emitEvent("ad_download_stated", data);
            }

            @Override
            public void a(i51 ad, String appName) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.e() : null);
                data.putString("apkPath", appName);
                emitEvent("ad_download_finished", data);
            }

            public void onInstalled(i51 ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.e() : null);
                emitEvent("ad_installed", data);
            }

            public void onClick(i51 ad) {
                WritableNativeMap data = new WritableNativeMap();
                data.putString("id", id);
                data.putString("pkgName", ad != null ? ad.e() : null);
                emitEvent("ad_click", data);
            }

            public void onIdle(i51 ad) {
            }

            @Override
            public void e(i51 ad) {
                emitEvent("ad_show", id);
            }

            @Override
            public void d(i51 ad) {
                emitEvent(EVENT_AD_COMPLETE, id);
            }

            @Override
            public void c(i51 ad) {
                // Only this callback resolves the playAd promise. Show, complete and close are
                // reported as events carrying id instead.
                promise.resolve(id);
            }

            @Override
            public void a(i51 ad) {
                emitEvent("ad_close", id);
            }
        });
    }

}
