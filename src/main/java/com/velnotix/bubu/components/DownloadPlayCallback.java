package com.velnotix.bubu.components;

import com.bytedance.bdtracker.k71;
import com.bytedance.bdtracker.r61;
import com.bytedance.bdtracker.t71;
import com.facebook.react.bridge.Promise;

final class DownloadPlayCallback extends t71 implements k71 {
    final Promise promise;

    @Override
    public Object a(Object p1) {
        // A null or non-Boolean argument throws here instead of resolving.
        resolveResult(((Boolean) p1).booleanValue());
        return r61.a;
    }

    public final void resolveResult(boolean b) {
        // Resolves with b itself: true gives true and false gives false.
        promise.resolve(!b ? false : b);
    }

    DownloadPlayCallback(Promise promise) {
        super(1);
        this.promise = promise;
    }
}
