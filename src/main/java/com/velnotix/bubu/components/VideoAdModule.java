/*
 * Abstract base for video ad modules. It holds the shared event names, such as the completion
 * event that subclasses emit. Each subclass must supply playAd(adId, extraOpts, promise) as a
 * bridge method. Companion carries no state or behaviour beyond construction.
 */
package com.velnotix.bubu.components;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

abstract public class VideoAdModule extends AdModuleBase {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored. This constructor only delegates to the
         * private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These strings are event names sent to JavaScript, and ToRewardVideoAdModule emits
     * EVENT_AD_COMPLETE when playback finishes.
     */
    public static final String EVENT_AD_CACHED = "video_ad_cached";
    public static final String EVENT_AD_COMPLETE = "video_ad_complete";
    public static final String EVENT_AD_SKIPPED = "video_ad_skipped";

    public VideoAdModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public abstract void playAd(String adId, ReadableMap extraOpts, Promise promise);
}
