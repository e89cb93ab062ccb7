package com.velnotix.bubu.components;

import com.facebook.react.bridge.WritableMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class AspectStayedForwarder extends FunctionReference implements Function2 {
    public final void forwardEvent(String eventName, WritableMap data) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        ((ToDownloadRewardAdModule) receiver).emitEvent(eventName, data);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        forwardEvent((String) p1, (WritableMap) p2);
        return Unit.INSTANCE;
    }

    AspectStayedForwarder(ToDownloadRewardAdModule module) {
        super(2, module);
    }

    @Override
    public final String getName() {
        // getName, getOwner and getSignature describe emitEvent for Kotlin reflection and take no
        // part in invoke.
        return "emitEvent";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ToDownloadRewardAdModule.class);
    }

    @Override
    public final String getSignature() {
        return "emitEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V";
    }
}
