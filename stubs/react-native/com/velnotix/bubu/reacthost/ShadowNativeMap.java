// Stand-in for React Native's native map (com.facebook.react.bridge.NativeMap): a Robolectric
// shadow that keeps the entries in a Java map instead of React Native's Android-only library.
package com.velnotix.bubu.reacthost;

import com.facebook.react.bridge.NativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(value = NativeMap.class, isInAndroidSdk = false)
public class ShadowNativeMap {
    final Map<String, Object> entries = new LinkedHashMap<>();

    /**
     * Skips NativeMap's static setup, which loads React Native's native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Override
    @Implementation
    public String toString() {
        return entries.toString();
    }
}
