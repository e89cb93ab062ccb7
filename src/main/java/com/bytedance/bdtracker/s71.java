package com.bytedance.bdtracker;

/**
 * Parameter checks.
 */
public final class s71 {
    private s71() {
    }

    /**
     * Throws when a parameter declared non-null is null, naming the parameter.
     */
    public static void b(Object value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
