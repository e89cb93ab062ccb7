/*
 * Declares a Uri-handling check plus a URL accessor for implementers.
 */
package com.bytedance.bdtracker;

import android.net.Uri;

public interface AdUriChecker {
  boolean canHandle(Uri uri);
  @Override
  int hashCode();
  String getUrl();
}
