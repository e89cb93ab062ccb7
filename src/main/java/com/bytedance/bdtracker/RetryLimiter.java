/*
 * Counts attempts and allows another only while enabled and below a limit of 4. reset also
 * disables the limiter and zeroes the count, so setEnabled(true) is needed before anything is
 * allowed. Example: after four increments, isAllowed is false until clearCount.
 */
package com.bytedance.bdtracker;

public class RetryLimiter {

  private boolean enabled;
  private int maxCount;
  private int count;

  public RetryLimiter() {
    this.reset();
  }

  public void reset() {
    this.enabled = false;
    this.maxCount = 4;
    this.clearCount();
  }

  public void increment() {
    ++this.count;
  }

  public void clearCount() {
    this.count = 0;
  }

  public boolean isAllowed() {
    return this.enabled && this.count < this.maxCount;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
