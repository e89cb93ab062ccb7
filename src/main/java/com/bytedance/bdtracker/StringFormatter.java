/*
 * Extends Formatter with a format call taking a target, a pattern and an extra object.
 */
package com.bytedance.bdtracker;

public interface StringFormatter extends Formatter {
  String format(Object target, String pattern, Object extra);
}
