/*
 * Runnable walkthrough that prints, in order, every promise result and JavaScript event the
 * package produces across a full session. It reads the unique id and the IMEI, plays a plain
 * reward video, a multi-aspect video through download and install, and a download-reward ad
 * through download, install and the stay period. Output is appended incrementally: printed tracks
 * how many events are already shown, so each print adds only new ones. The helpers must be called
 * in the order the screens open, because openAdScreen consumes the next started intent.
 */
package com.velnotix.bubu.components;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.bdtracker.DownloadRewardAd;
import com.facebook.react.bridge.ReadableMap;
import com.tmsdk.module.ad.AdConfig;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.velnotix.bubu.reacthost.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays React Native's part for this app's package and prints what JavaScript would
 * get back, each promise result and each event, while the user watches and taps the ads and the
 * system downloads and installs their apps. Run it with
 * mvn -B test -Dtest=ReactHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    private ReactHost host;
    /**
     * Index of the first event not yet printed; it only grows, so no event is printed twice.
     */
    private int printed;

    private void print(String call, RecordingPromise promise) {
        System.out.println("JS  " + call + " -> " + promise);
        printEvents();
    }

    private void printEvents() {
        while (printed < host.js.events.size()) {
            JsHost.Event event = host.js.events.get(printed++);
            System.out.println("JS  event " + event);
        }
    }

    private RecordingPromise load(AdModuleBase module, String id) {
        RecordingPromise promise = new RecordingPromise();
        module.loadAd(id, "code-" + id, ReactHost.opts(), promise);
        print(module.getName() + ".loadAd(" + id + ")", promise);
        return promise;
    }

    private ToCoinVideoAdActivity play(VideoAdModule module, String id, ReadableMap opts) {
        RecordingPromise promise = new RecordingPromise();
        module.playAd(id, opts, promise);
        return watch(module.getName() + ".playAd(" + id + ", " + opts + ")", promise);
    }

    /**
     * Opens the screen the play started, prints once on show, then idles the 3 s video length from
     * addAd and prints again to show completion events and the final promise state.
     */
    private ToCoinVideoAdActivity watch(String call, RecordingPromise promise) {
        ToCoinVideoAdActivity screen = host.openAdScreen();
        print(call + " on show", promise);
        host.idleFor(3000);
        print(call + " after the 3 s video", promise);
        return screen;
    }

    private void step(String what, Runnable action) {
        System.out.println("--  " + what);
        action.run();
        printEvents();
    }

    private void close(ToCoinVideoAdActivity screen) {
        step("user taps close", () -> ReactHost.close(screen));
    }

    @Test
    public void run() {
        host = new ReactHost();
        TelephonyManager tm = (TelephonyManager) host.application.getSystemService(Context.TELEPHONY_SERVICE);
        // A fixed IMEI so that getImei has a value to return.
        shadowOf(tm).setImei("356938035643809");
        host.grantStorage();
        host.addAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT, "video-1", "com.example.game");
        host.addAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, "app-1", "com.example.shop");

        UniqueIdProvider ids = host.module(UniqueIdProvider.class);
        RecordingPromise uniqueId = new RecordingPromise();
        ids.getUniqueId(uniqueId);
        print("UniqueIdProvider.getUniqueId()", uniqueId);
        RecordingPromise imei = new RecordingPromise();
        ids.getImei(imei);
        print("UniqueIdProvider.getImei()", imei);

        ToRewardVideoAdModule video = host.module(ToRewardVideoAdModule.class);
        load(video, "v1");
        // The plain video's screen is closed straight after it has been watched.
        close(play(video, "v1", ReactHost.opts()));

        ToMultiAspectRewardVideoAdModule multi = host.module(ToMultiAspectRewardVideoAdModule.class);
        load(multi, "v2");
        ToCoinVideoAdActivity screen = play(multi, "v2", ReactHost.opts("viewedReward", 3, "activatedReward", 10));
        step("user taps the video", () -> ReactHost.player(screen).performClick());
        step("download manager finishes the download", () -> host.finishDownload(host.lastDownloadId()));
        step("package installer installs com.example.game", () -> host.installApp("com.example.game"));
        close(screen);

        ToDownloadRewardAdModule download = host.module(ToDownloadRewardAdModule.class);
        load(download, "d1");
        RecordingPromise played = new RecordingPromise();
        // The download module is played directly and then passed to watch, with the same screen
        // and timing steps as play.
        download.playAd("d1", ReactHost.opts("downloadedReward", 1, "installedReward", 5, "activatedReward", 10), played);
        ToCoinVideoAdActivity appScreen = watch("ToDownloadRewardAdModule.playAd(d1)", played);
        step("user taps the video", () -> ReactHost.player(appScreen).performClick());
        step("download manager finishes the download", () -> host.finishDownload(host.lastDownloadId()));
        step("package installer installs com.example.shop", () -> host.installApp("com.example.shop"));
        step("user stays in the app", () -> host.idleFor(DownloadRewardAd.STAY_MILLIS));
        close(appScreen);
    }
}
