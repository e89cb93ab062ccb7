package com.bytedance.bdtracker;

/**
 * The unit value that callbacks return when they have nothing to return.
 */
public final class r61 {
    public static final r61 a = new r61();

    private r61() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
