/*
 * Settles a React promise from the Boolean play result: true resolves with the stored id and false
 * resolves with false. For example, id "a1" with true resolves to "a1".
 */
package com.velnotix.bubu.components;

import com.facebook.react.bridge.Promise;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MultiPlayCallback extends Lambda implements Function1 {
    final Promise promise;
    final String id;

    @Override
    public Object invoke(Object p1) {
        resolveResult(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public final void resolveResult(boolean played) {
        promise.resolve(played ? id : false);
    }

    MultiPlayCallback(Promise promise, String id) {
        super(1);
        this.promise = promise;
        this.id = id;
    }
}
