package com.velnotix.bubu.components;

import com.bytedance.bdtracker.d81;
import com.bytedance.bdtracker.l71;
import com.bytedance.bdtracker.r61;
import com.bytedance.bdtracker.r71;
import com.bytedance.bdtracker.s71;
import com.bytedance.bdtracker.w71;
import com.facebook.react.bridge.WritableMap;

/**
 * Passes a stayed-aspect event name and payload on to the module's emitEvent.
 */
final class AspectStayedForwarder extends r71 implements l71 {
    public final void forwardEvent(String p1, WritableMap p2) {
        s71.b(p1, "p1");
        s71.b(p2, "p2");
        ((ToDownloadRewardAdModule) b).emitEvent(p1, p2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        forwardEvent((String) p1, (WritableMap) p2);
        return r61.a;
    }

    AspectStayedForwarder(ToDownloadRewardAdModule module) {
        super(2, module);
    }

    @Override
    public final String d() {
        return "emitEvent";
    }

    @Override
    public final d81 e() {
        return w71.a(ToDownloadRewardAdModule.class);
    }

    /**
     * The name and descriptor describe emitEvent(String, WritableMap) returning void. Keep them in
     * step if that signature changes.
     */
    @Override
    public final String f() {
        return "emitEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V";
    }
}
