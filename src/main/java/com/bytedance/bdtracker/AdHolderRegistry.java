/*
 * Keeps one process-wide map from id to ad holder; a ConcurrentHashMap lets threads put and get
 * without extra locking.
 */
package com.bytedance.bdtracker;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * The one registry of loaded ads, by the id that JavaScript chose.
 */
public final class AdHolderRegistry {
    private static final AdHolderRegistry INSTANCE = new AdHolderRegistry();

    private final Map<String, AdHolder> holders = new ConcurrentHashMap<>();

    private AdHolderRegistry() {
    }

    public static AdHolderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A second put with the same id replaces the earlier holder; a null id or holder throws
     * NullPointerException.
     */
    public void put(String id, AdHolder holder) {
        holders.put(id, holder);
    }

    /**
     * Returns null when no holder was put under id.
     */
    public AdHolder get(String id) {
        return holders.get(id);
    }
}
