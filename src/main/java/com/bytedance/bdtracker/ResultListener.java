/*
 * Callback with one method that receives a LoadResult.
 */
package com.bytedance.bdtracker;

public interface ResultListener {
  /**
   * 收到结果后执行
   */
  void onResult(LoadResult result);
}
