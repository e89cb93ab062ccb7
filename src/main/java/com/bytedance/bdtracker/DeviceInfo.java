/*
 * Reads the device IMEI through TelephonyManager.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device identifiers.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The device IMEI, or null where the phone permission is missing.
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getImei exists from API 26 (O); older devices fall back to the deprecated
            // getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei();
            }
            //noinspection deprecation
            return tm.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission both calls throw SecurityException, which becomes
            // a null result instead of a crash.
            return null;
        }
    }
}
