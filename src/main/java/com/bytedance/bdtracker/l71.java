package com.bytedance.bdtracker;

/**
 * A function of two parameters.
 */
public interface l71<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
