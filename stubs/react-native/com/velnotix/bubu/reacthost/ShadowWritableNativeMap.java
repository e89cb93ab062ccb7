// Stand-in for React Native's writable native map (com.facebook.react.bridge.WritableNativeMap):
// a Robolectric shadow that writes the entries of ShadowNativeMap.
package com.velnotix.bubu.reacthost;

import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void putInt(String key, int value) {
        entries.put(key, value);
    }

    @Implementation
    protected void putString(String key, String value) {
        entries.put(key, value);
    }
}
