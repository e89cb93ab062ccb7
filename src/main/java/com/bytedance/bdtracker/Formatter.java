/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.bytedance.bdtracker;

public interface Formatter {
}
