package com.bytedance.bdtracker;

/**
 * Holds one loaded ad.
 */
public abstract class b90<T> {
    private T ad;

    public void a(T ad) {
        this.ad = ad;
    }

    public T a() {
        return ad;
    }
}
