// Stand-in for the ad service (com.tmsdk): it serves the ads that a caller put into its
// inventory and records the reports it is sent.
package com.tmsdk.module.ad;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    public final List<StyleAdEntity> inventory = new ArrayList<>();
    public final List<StyleAdEntity> downloadStarts = new ArrayList<>();
    public final List<StyleAdEntity> appActivations = new ArrayList<>();

    /** The first ad of the inventory served for the business, or null when there is none. */
    public synchronized StyleAdEntity getAd(AdConfig.BUSINESS business) {
        for (StyleAdEntity entity : inventory) {
            if (entity.mBusiness == business) {
                return entity;
            }
        }
        return null;
    }

    public synchronized void onAdAppDownloadStart(StyleAdEntity entity) {
        downloadStarts.add(entity);
    }

    public synchronized void onAdAppActive(StyleAdEntity entity) {
        appActivations.add(entity);
    }
}
