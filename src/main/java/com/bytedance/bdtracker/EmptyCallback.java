/*
 * Provides one shared Callback instance that declares no members of its own.
 */
package com.bytedance.bdtracker;

class EmptyCallback implements Callback {

  public static final EmptyCallback INSTANCE = new EmptyCallback();
}
