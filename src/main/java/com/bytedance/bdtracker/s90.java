package com.bytedance.bdtracker;

/**
 * Holds a download reward ad.
 */
public class s90 extends b90<h51> {
}
