/*
 * Mutable static settings. The test matches coin tasks to ad businesses through these two task
 * type numbers.
 */
package com.bytedance.bdtracker;

public final class CoinTaskConfig {
  public static String loginKey = "";
  // 看完视频的任务类型
  public static int videoExitTaskType = 1;
  // 下载应用的任务类型
  public static int downloadAppTaskType = 2;

  private CoinTaskConfig() {
  }
}
