/*
 * Makes a StringBuilder seeded with start: builder("a").append(1) yields "a1".
 */
package com.bytedance.bdtracker;

public final class StringUtil {
  private StringUtil() {
  }

  public static StringBuilder builder(String start) {
    return new StringBuilder(start);
  }
}
