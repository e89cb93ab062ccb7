package com.bytedance.bdtracker;

/**
 * A function of one parameter.
 */
public interface k71<P1, R> {
    R a(P1 p1);
}
