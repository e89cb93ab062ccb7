package com.bytedance.bdtracker;

/**
 * Holds a reward video ad.
 */
public class t90 extends b90<i51> {
}
