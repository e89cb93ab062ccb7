// Stand-in for React Native's readable native map (com.facebook.react.bridge.ReadableNativeMap):
// a Robolectric shadow that reads the entries of ShadowNativeMap.
package com.velnotix.bubu.reacthost;

import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
public class ShadowReadableNativeMap extends ShadowNativeMap {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean hasKey(String name) {
        return entries.containsKey(name);
    }

    @Implementation
    protected boolean isNull(String name) {
        // A missing key gives true here; React Native's map throws NoSuchKeyException.
        return entries.get(name) == null;
    }

    @Implementation
    protected int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Implementation
    protected String getString(String name) {
        return (String) get(name);
    }

    private Object get(String name) {
        if (!entries.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return entries.get(name);
    }
}
