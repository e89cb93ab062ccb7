package com.velnotix.bubu.components;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.bdtracker.SdkState;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.to.tosdk.widget.VideoPlayer;
import com.velnotix.bubu.reacthost.JsHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays React Native's part: the context with the JavaScript stand-in and a current activity, and
 * the package's modules by name. It also plays the user and the system: opening the ad screen that
 * a module starts, time passing, the end of a download and the install of an app.
 */
public class ReactHost {
    public final Application application = RuntimeEnvironment.getApplication();
    public final JsHost js = new JsHost();
    public final ReactApplicationContext context = new ReactApplicationContext(application);
    /**
     * A fully set up activity serves as the current activity; the modules start their ad screens
     * from it.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final Map<String, NativeModule> modules = new HashMap<>();

    public ReactHost() {
        // The reset must come before the modules are created, so that none of them sees a previous
        // test's downloader or listeners.
        SdkState.reset();
        context.initializeWithInstance(js);
        // Resuming with the activity is what makes it the context's current activity; without it
        // playAd rejects with "No current activity".
        context.onResume(activity);
        for (NativeModule module : new ComponentsPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(Class<T> moduleClass) {
        // Looks a module up by its simple class name, so this returns null for any module whose
        // getName differs from that name.
        return (T) modules.get(moduleClass.getSimpleName());
    }

    /** Puts an ad for the app pkgName into the ad service's inventory; its video lasts 3 s. */
    public StyleAdEntity addAd(AdConfig.BUSINESS business, String key, String pkgName) {
        StyleAdEntity entity = new StyleAdEntity();
        entity.mBusiness = business;
        entity.mUniqueKey = key;
        entity.mMainTitle = "Ad " + key;
        entity.mSubTitle = "Sub " + key;
        entity.mPkgName = pkgName;
        entity.mDownloadUrl = "https://ads.example/" + pkgName + ".apk";
        entity.mVideoUrl = "https://ads.example/" + key + ".mp4";
        entity.mVideoDuration = 3;
        ManagerCreator.getManager(AdManager.class).inventory.add(entity);
        return entity;
    }

    /**
     * Takes alternating String keys and Integer values; an odd count or a non-Integer value throws
     * instead of being skipped.
     */
    public static WritableNativeMap opts(Object... keysAndValues) {
        WritableNativeMap map = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        return map;
    }

    /** The system opens the ad screen that a play started. */
    public ToCoinVideoAdActivity openAdScreen() {
        // Takes the next started intent from the host activity, so each play's screen can be
        // opened only once; call it after playAd.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ToCoinVideoAdActivity.class, intent).setup().get();
    }

    /** The video player of an ad screen. */
    public static VideoPlayer player(ToCoinVideoAdActivity screen) {
        ViewGroup root = screen.findViewById(android.R.id.content);
        // Relies on the screen's layout: the content view's first child is a container whose first
        // child is the player.
        return (VideoPlayer) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    /** The user taps the ad screen's close button. */
    public static void close(ToCoinVideoAdActivity screen) {
        ViewGroup layout = (ViewGroup) player(screen).getParent();
        // The close button is taken to be the last child of the player's parent.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    public void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due, which is how
        // countdowns and stay timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void grantStorage() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The id of the newest download in the system download manager, or -1. */
    public long lastDownloadId() {
        DownloadManager dm = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = dm.query(new DownloadManager.Query())) {
            long id = -1;
            while (cursor.moveToNext()) {
                // Keeps the largest id, so with ids 1 and 2 it returns 2, and -1 when the query
                // returns no rows.
                id = Math.max(id, cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
            }
            return id;
        }
    }

    /** The download manager broadcasts the end of a download. */
    public void finishDownload(long downloadId) {
        application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // Idling runs the broadcast receivers now, before control returns to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The package installer installs the app and broadcasts it. */
    public void installApp(String pkgName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        // Registers the package together with a launcher activity that has a MAIN/LAUNCHER filter,
        // so that a launch intent for the app can resolve before the package-added broadcast is
        // sent.
        shadowOf(application.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkgName, pkgName + ".MainActivity");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkgName)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
