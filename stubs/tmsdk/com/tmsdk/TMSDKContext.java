// Stand-in for the ad and coin service's SDK entry point (com.tmsdk): it only keeps the
// application context that the app hands it.
package com.tmsdk;

import android.content.Context;

public final class TMSDKContext {
    private static Context applicationContext;

    private TMSDKContext() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
