/*
 * An interface with no methods; implementing it adds no members.
 */
package com.bytedance.bdtracker;

public interface Callback {
}
