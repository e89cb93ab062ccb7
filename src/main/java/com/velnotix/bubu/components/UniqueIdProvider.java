/*
 * Gives JavaScript a stable device identifier. It checks the in-memory cache first, then a value
 * saved in the private "uip" preferences. Failing both, it reads the telephony IMEI or device id,
 * and uses a random UUID when that is empty or denied. The value that wins the atomic
 * compare-and-set is saved and returned, so concurrent calls agree, while getImei returns
 * DeviceInfo's value with no caching.
 */
package com.velnotix.bubu.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.bdtracker.DeviceInfo;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class UniqueIdProvider extends ReactContextBaseJavaModule {
    private static final String PREF_NAME = "uip";
    private static final String KEY_UNIQUE_ID = "unique_id";

    public UniqueIdProvider(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return UniqueIdProvider.class.getSimpleName();
    }

    /**
     * The empty string means "not known yet", and every compareAndSet below expects exactly "", so
     * only the first writer can set it.
     */
    private AtomicReference<String> mUniqueId = new AtomicReference<>("");

    @SuppressLint("HardwareIds")
    @ReactMethod
    public void getUniqueId(final Promise promise) {
        if (!TextUtils.isEmpty(mUniqueId.get())) {
            promise.resolve(mUniqueId.get());
            return;
        }
        SharedPreferences sp = getReactApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uniqueId = sp.getString(KEY_UNIQUE_ID, "");
        if (!TextUtils.isEmpty(uniqueId)) {
            // The stored value is accepted if it fills an empty cache or equals the cached one,
            // and a different cached id makes the promise reject.
            if (mUniqueId.compareAndSet("", uniqueId) || TextUtils.equals(mUniqueId.get(), uniqueId)) {
                promise.resolve(uniqueId);
            } else {
                promise.reject(new IllegalStateException("Something wrong happens. Unique id generated twice."));
            }
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) getReactApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            // API 26 and later use getImei, and older versions use getDeviceId. A
            // SecurityException, such as missing phone-state permission, is logged and leaves
            // uniqueId empty for the UUID fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uniqueId = tm.getImei();
            } else {
                //noinspection deprecation
                uniqueId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            Log.e(UniqueIdProvider.class.getSimpleName(), e.getMessage(), e);
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        // Losing the race means another call already cached an id, so that id is returned and this
        // candidate is neither saved nor used.
        if (mUniqueId.compareAndSet("", uniqueId)) {
            sp.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
            promise.resolve(uniqueId);
        } else {
            promise.resolve(mUniqueId.get());
        }
    }

    @ReactMethod
    public void getImei(final Promise promise) {
        promise.resolve(DeviceInfo.getImei(getReactApplicationContext()));
    }

}
