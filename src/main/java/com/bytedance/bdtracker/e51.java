package com.bytedance.bdtracker;

/**
 * Receives the result of an ad load.
 */
public interface e51<T> {
    void onError(String errMsg);

    void a(T ad);
}
