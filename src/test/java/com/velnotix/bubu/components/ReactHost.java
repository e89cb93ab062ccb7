package com.velnotix.bubu.components;

import android.app.Activity;
import android.app.Application;

import com.bytedance.bdtracker.SdkState;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.velnotix.bubu.reacthost.JsHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays React Native's part: the context with the JavaScript stand-in and a current activity, and
 * the package's modules by name.
 */
public class ReactHost {
    public final Application application = RuntimeEnvironment.getApplication();
    public final JsHost js = new JsHost();
    public final ReactApplicationContext context = new ReactApplicationContext(application);
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final Map<String, NativeModule> modules = new HashMap<>();

    public ReactHost() {
        SdkState.reset();
        context.initializeWithInstance(js);
        context.onResume(activity);
        for (NativeModule module : new ComponentsPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(Class<T> moduleClass) {
        return (T) modules.get(moduleClass.getSimpleName());
    }
}
