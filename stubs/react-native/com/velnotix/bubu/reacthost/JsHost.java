// Stand-in for React Native's JavaScript side (com.facebook.react.bridge.CatalystInstance): no
// JavaScript runs here, so the device event emitter records each event in order for a caller to
// read.
package com.velnotix.bubu.reacthost;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.MemoryPressure;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class JsHost implements CatalystInstance {
    /** One event that JavaScript heard. */
    public static final class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
            (name, data) -> events.add(new Event(name, data));

    /** The names of the events heard so far, in order. */
    public List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (events) {
            for (Event event : events) {
                names.add(event.name);
            }
        }
        return names;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Only the device event emitter is served, and its events go into the list; React Native's
        // bridge returns a proxy for any JavaScript module interface.
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new UnsupportedOperationException("no JavaScript module " + jsInterface.getName());
        }
        return jsInterface.cast(emitter);
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        // All three queue threads are null here, whereas React Native's bridge hands out running
        // threads.
        return new ReactQueueConfiguration() {
            @Override
            public MessageQueueThread getUIQueueThread() {
                return null;
            }

            @Override
            public MessageQueueThread getNativeModulesQueueThread() {
                return null;
            }

            @Override
            public MessageQueueThread getJSQueueThread() {
                return null;
            }
        };
    }

    @Override
    public void runJSBundle() {
    }

    @Override
    public void invokeCallback(int callbackID, NativeArray arguments) {
        throw new UnsupportedOperationException("no JavaScript callbacks");
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isDestroyed() {
        // Stays false even after destroy, unlike React Native's bridge.
        return false;
    }

    @Override
    public void initialize() {
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        throw new UnsupportedOperationException("no native module registry");
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return Collections.emptyList();
    }

    @Override
    public void handleMemoryPressure(MemoryPressure level) {
    }

    @Override
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public boolean supportsProfiling() {
        return false;
    }

    @Override
    public void startProfiler(String title) {
    }

    @Override
    public void stopProfiler(String title, String filename) {
    }

    @Override
    public void setGlobalVariable(String propName, String jsonValue) {
    }
}
