package com.bytedance.bdtracker;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * The one registry of loaded ads, by the id that JavaScript chose.
 */
public final class c90 {
    private static final c90 INSTANCE = new c90();

    private final Map<String, b90> holders = new ConcurrentHashMap<>();

    private c90() {
    }

    public static c90 a() {
        return INSTANCE;
    }

    public void a(String id, b90 holder) {
        holders.put(id, holder);
    }

    public b90 a(String id) {
        return holders.get(id);
    }
}
