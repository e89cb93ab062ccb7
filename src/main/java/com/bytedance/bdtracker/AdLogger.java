/*
 * Thin wrappers over android.util.Log.
 */
package com.bytedance.bdtracker;

import android.util.Log;

public final class AdLogger {
  private AdLogger() {
  }

  /**
   * Parts are joined with no separator, and a null part appends "null": debug("T", "id=", 7) logs
   * "id=7".
   */
  public static void debug(String tag, Object... parts) {
    StringBuilder message = new StringBuilder();
    for (Object part : parts) {
      message.append(part);
    }
    Log.d(tag, message.toString());
  }

  public static void error(String tag, String message, Throwable e) {
    Log.e(tag, message, e);
  }
}
