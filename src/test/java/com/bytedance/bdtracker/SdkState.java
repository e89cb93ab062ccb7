/*
 * Resets the static state shared across one run: the downloader singleton, the listener registry
 * and the inventories and logs of the ad and coin managers. Each test must call reset before it
 * creates any modules, which ReactHost does in its constructor.
 */
package com.bytedance.bdtracker;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.coin.CoinManager;

/**
 * Clears what one app run leaves in static state, so that each test starts as a new app.
 */
public final class SdkState {
    private SdkState() {
    }

    public static void reset() {
        // Dropping the shared downloader keeps a previous test's downloads and callbacks from
        // reaching this one.
        AdDownloader.instance = null;
        ListenerRegistry.LISTENERS.clear();
        AdManager adManager = ManagerCreator.getManager(AdManager.class);
        adManager.inventory.clear();
        adManager.downloadStarts.clear();
        adManager.appActivations.clear();
        ManagerCreator.getManager(CoinManager.class).taskTypes.clear();
    }
}
