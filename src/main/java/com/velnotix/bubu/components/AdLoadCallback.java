package com.velnotix.bubu.components;

import com.bytedance.bdtracker.b90;
import com.bytedance.bdtracker.c90;
import com.bytedance.bdtracker.e51;
import com.bytedance.bdtracker.i51;
import com.bytedance.bdtracker.t90;
import com.facebook.react.bridge.Promise;

/**
 * Settles the loadAd promise. Failure rejects with code "error" and the message.
 */
public final class AdLoadCallback implements e51<i51> {
    final Promise promise;
    final String id;

    AdLoadCallback(Promise promise, String id) {
        this.promise = promise;
        this.id = id;
    }

    @Override
    public void onError(String s) {
        promise.reject("error", s);
    }

    @Override
    public void a(i51 ad) {
        b90<i51> holder = new t90();
        holder.a(ad);
        // The ad is stored before resolving, so a playAd issued after the promise resolves finds
        // this holder under id.
        c90.a().a(id, holder);
        promise.resolve(id);
    }
}
