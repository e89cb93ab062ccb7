/*
 * Registers the app's native modules with React Native, starting the ad service's context first.
 */
package com.velnotix.bubu.components;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tmsdk.TMSDKContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The package that React Native asks for this app's native modules.
 */
public class ComponentsPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Runs before the modules are built, so ToastUtil and the ad service have a context. It
        // runs again each time React Native asks for modules.
        TMSDKContext.init(reactContext);
        return Arrays.<NativeModule>asList(
                new UniqueIdProvider(reactContext),
                new ToRewardVideoAdModule(reactContext),
                new ToMultiAspectRewardVideoAdModule(reactContext),
                new ToDownloadRewardAdModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // No JavaScript modules or view managers are offered, only the four native modules.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
