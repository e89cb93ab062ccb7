/*
 * Base class for the React Native ad modules. It names each module after its class, gives
 * subclasses the current activity, declares loadAd for JavaScript and sends events through the
 * device event emitter.
 */
package com.velnotix.bubu.components;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Base of the ad modules: the module name, the current activity, loading, and events to JS.
 */
public abstract class AdModuleBase extends ReactContextBaseJavaModule {
    public AdModuleBase(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // The JavaScript module name is the simple class name, such as ToRewardVideoAdModule, so
        // renaming a subclass changes the name JavaScript must use.
        return getClass().getSimpleName();
    }

    /**
     * The activity in front. Throws IllegalStateException when there is none.
     */
    public Activity getActivity() {
        // getCurrentActivity is null when no activity is in front; throwing here keeps callers
        // from going on without one.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            throw new IllegalStateException("No current activity");
        }
        return activity;
    }

    @ReactMethod
    public abstract void loadAd(String id, String codeId, ReadableMap extraOpts, Promise promise);

    public void emitEvent(String eventName, WritableMap data) {
        emit(eventName, data);
    }

    public void emitEvent(String eventName, String data) {
        emit(eventName, data);
    }

    /**
     * Both overloads end here, so either a WritableMap or a String reaches the JavaScript
     * listeners of eventName.
     */
    private void emit(String eventName, Object data) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, data);
    }
}
