// Stand-in for the ad service's configuration (com.tmsdk): the businesses an ad is served for.
package com.tmsdk.module.ad;

public final class AdConfig {
    private AdConfig() {
    }

    public enum BUSINESS {
        COIN_VIDEO_EXIT,
        COIN_DOWNLOAD_APP_AD
    }
}
