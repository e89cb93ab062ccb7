package com.velnotix.bubu.components;

import com.facebook.react.bridge.Promise;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DownloadPlayCallback extends Lambda implements Function1 {
    final Promise promise;

    @Override
    public Object invoke(Object p1) {
        // A null or non-Boolean argument throws here instead of resolving.
        resolveResult(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public final void resolveResult(boolean played) {
        promise.resolve(played);
    }

    DownloadPlayCallback(Promise promise) {
        super(1);
        this.promise = promise;
    }
}
