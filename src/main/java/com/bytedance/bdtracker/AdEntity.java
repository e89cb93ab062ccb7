/*
 * Gives access to an ad's service entity, ad manager, unique key and title.
 */
package com.bytedance.bdtracker;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

public interface AdEntity {
  StyleAdEntity getStyleAdEntity();

  AdManager getAdManager();

  String getKey();

  String getTitle();
}
