package com.velnotix.bubu.components;

import com.bytedance.bdtracker.b90;
import com.bytedance.bdtracker.c90;
import com.bytedance.bdtracker.e51;
import com.bytedance.bdtracker.h51;
import com.bytedance.bdtracker.s90;
import com.facebook.react.bridge.Promise;

/**
 * Receives the load result for one id. It rejects on error or on an empty ad, and otherwise stores
 * the ad under id and resolves with id.
 */
public final class LoadAdCallback implements e51<h51> {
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
    public void a(h51 ad) {
        // Exactly one of the two branches runs. On success the ad is stored before resolving with
        // id, so a playAd issued after the promise resolves finds it.
        if (ad == null) {
            promise.reject(new IllegalStateException("No ad loaded from id " + id + " code " + codeId));
        }
        if (ad != null) {
            b90<h51> bad = new s90();
            bad.a(ad);
            c90.a().a(id, bad);
            promise.resolve(id);
        }
    }
}
