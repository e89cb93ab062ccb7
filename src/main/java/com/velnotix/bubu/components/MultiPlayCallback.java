package com.velnotix.bubu.components;

import com.bytedance.bdtracker.k71;
import com.bytedance.bdtracker.r61;
import com.bytedance.bdtracker.t71;
import com.facebook.react.bridge.Promise;

final class MultiPlayCallback extends t71 implements k71 {
    final Promise promise;
    final String id;

    @Override
    public Object a(Object p1) {
        // A null or non-Boolean argument throws here instead of resolving.
        resolveResult(((Boolean) p1).booleanValue());
        return r61.a;
    }

    public final void resolveResult(boolean b) {
        // With id "v1", true resolves "v1" and false resolves false, so JS can tell success by the
        // returned id.
        promise.resolve(b ? id : false);
    }

    MultiPlayCallback(Promise promise, String id) {
        super(1);
        this.promise = promise;
        this.id = id;
    }
}
