/*
 * Shows a short toast with the application context that ComponentsPackage passed to
 * TMSDKContext.init.
 */
package com.bytedance.bdtracker;

import android.widget.Toast;

import com.tmsdk.TMSDKContext;

public final class ToastUtil {
  private ToastUtil() {
  }

  public static void show(String message) {
    Toast.makeText(TMSDKContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }
}
