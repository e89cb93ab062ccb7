/*
 * Records stat events by writing them to the debug log under the tag ToSdk; nothing here sends
 * them anywhere else.
 */
package com.bytedance.bdtracker;

public final class StatReporter {
  private StatReporter() {
  }

  public static void report(String pkgName, String position, String event, String subTitle, String extra) {
    AdLogger.debug("ToSdk", "统计 ", event, " pkg=", pkgName, " position=", position, " subTitle=", subTitle, " extra=", extra);
  }

  public static void report(String position, String event, int resultCode, String subTitle, String extra) {
    // Folds the result code into the event name with no package name: event "click" with code 2 is
    // logged as "click:2".
    report("", position, event + ":" + resultCode, subTitle, extra);
  }
}
