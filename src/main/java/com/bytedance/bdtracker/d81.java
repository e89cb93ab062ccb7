package com.bytedance.bdtracker;

/**
 * A class that declares referenced methods.
 */
public interface d81 {
    Class<?> a();
}
