/*
 * AdLoader calls exactly one of these methods per load.
 */
package com.bytedance.bdtracker;

/**
 * Receives the result of an ad load.
 */
public interface AdLoadListener<T> {
    void onError(String errMsg);

    void onAdLoaded(T ad);
}
