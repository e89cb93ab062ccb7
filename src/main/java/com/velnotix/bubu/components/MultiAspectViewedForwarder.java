/*
 * Adapts a ToMultiAspectRewardVideoAdModule into a two-argument Kotlin function that forwards to
 * its emitEvent. The module passes one to emitAspect when a reward video reports completion.
 * invoke casts the untyped arguments, forwardEvent rejects nulls, and the call ends on the
 * receiver bound by the constructor.
 */
package com.velnotix.bubu.components;

import com.facebook.react.bridge.WritableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class MultiAspectViewedForwarder extends FunctionReference implements Function2 {
    /**
     * Casts receiver to ToMultiAspectRewardVideoAdModule. Any other object there throws
     * ClassCastException.
     */
    public final void forwardEvent(String eventName, WritableMap data) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        ((ToMultiAspectRewardVideoAdModule) receiver).emitEvent(eventName, data);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        forwardEvent((String) p1, (WritableMap) p2);
        return Unit.INSTANCE;
    }

    MultiAspectViewedForwarder(ToMultiAspectRewardVideoAdModule module) {
        // Arity 2 matches invoke, and the module stored here is the receiver that forwardEvent
        // casts.
        super(2, module);
    }

    @Override
    public final String getName() {
        return "emitEvent";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ToMultiAspectRewardVideoAdModule.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor for emitEvent taking a String and a WritableMap and returning void.
        return "emitEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V";
    }
}
