package com.bytedance.bdtracker;

/**
 * Base of a lambda: remembers how many parameters it takes.
 */
public abstract class t71 {
    private final int arity;

    public t71(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
