package com.bytedance.bdtracker;

/**
 * Marks a constructor overload that exists only to reach another constructor.
 */
public final class p71 {
    private p71() {
    }
}
