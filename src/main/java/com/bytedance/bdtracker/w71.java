package com.bytedance.bdtracker;

/**
 * Makes declaration containers.
 */
public final class w71 {
    private w71() {
    }

    public static d81 a(final Class<?> jClass) {
        return () -> jClass;
    }
}
