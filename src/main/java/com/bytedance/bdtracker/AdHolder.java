/*
 * Mutable box for one loaded ad; getAd returns null until setAd runs.
 */
package com.bytedance.bdtracker;

/**
 * Holds one loaded ad.
 */
public abstract class AdHolder<T> {
    private T ad;

    public void setAd(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }
}
