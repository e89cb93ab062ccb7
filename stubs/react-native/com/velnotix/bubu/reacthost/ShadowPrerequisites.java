// Stand-in for React Native's native-library check (com.facebook.jni.Prerequisites): a Robolectric
// shadow that loads nothing, since React Native's native library is built for Android only.
package com.velnotix.bubu.reacthost;

import com.facebook.jni.Prerequisites;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Prerequisites.class, isInAndroidSdk = false)
public class ShadowPrerequisites {
    @Implementation
    protected static void ensure() {
    }
}
