/*
 * Static helpers that launch the package installer, read the device's secure Android id and hash a
 * string to hex.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

public final class AppUtils {
  private AppUtils() {
  }

  /**
   * 调起系统安装器安装 apk
   */
  public static void installApk(Context context, String apkPath) {
    // The installer gets a file URI with the APK MIME type. FLAG_ACTIVITY_NEW_TASK lets a
    // non-activity context, such as the application, start it.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }

  public static String getAccountId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * String.valueOf maps null to "null", so hash(null) equals hash("null"). The hash is printed
   * unsigned: "abc" hashes to 96354, giving "17862", and a negative hash gives eight hex digits.
   */
  public static String hash(String text) {
    return Integer.toHexString(String.valueOf(text).hashCode());
  }
}
