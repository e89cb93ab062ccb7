/*
 * Exercises the three ad modules end to end through ReactHost, in the way JavaScript would use
 * them: loadAd, playAd, then the user and the system acting on the opened ad screen. Each test
 * checks promise outcomes and the ordered JavaScript events, and reads events through heard(),
 * which clears them, so that each assertion sees only what the last step caused. The ad inventory
 * and the 3 s video length come from host.addAd.
 */
package com.velnotix.bubu.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bytedance.bdtracker.DownloadRewardAd;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tmsdk.module.ad.AdConfig;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.to.tosdk.widget.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModulesTest {
    private ReactHost host;

    @Before
    public void setUp() {
        host = new ReactHost();
    }

    /**
     * Returns the event names seen since the last call, then clears the list so the next check
     * starts empty.
     */
    private List<String> heard() {
        List<String> events = host.js.eventNames();
        host.js.events.clear();
        return events;
    }

    /**
     * The payload of the newest event; this fails on an empty list, so call it before heard()
     * clears the events.
     */
    private String lastData() {
        return String.valueOf(host.js.events.get(host.js.events.size() - 1).data);
    }

    @Test
    public void rewardVideoIsWatchedToTheEndThenClosed() {
        host.addAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT, "k1", "com.example.game");
        ToRewardVideoAdModule module = host.module(ToRewardVideoAdModule.class);
        RecordingPromise load = new RecordingPromise();
        module.loadAd("v1", "code1", ReactHost.opts(), load);
        assertEquals("v1", load.value);

        RecordingPromise play = new RecordingPromise();
        module.playAd("v1", ReactHost.opts(), play);
        ToCoinVideoAdActivity screen = host.openAdScreen();
        assertEquals(Arrays.asList("ad_show"), heard());
        // Reads the starting countdown, then idles 1 s to confirm that it drops by exactly one.
        int countdown = Integer.parseInt(VideoPlayer.getCountdownView(ReactHost.player(screen)).getText().toString());
        host.idleFor(1000);
        assertEquals(String.valueOf(countdown - 1), VideoPlayer.getCountdownView(ReactHost.player(screen)).getText().toString());
        // The play promise for a plain reward video stays pending until the video ends.
        assertFalse(play.settled);

        // 1000 + 2000 ms reaches the 3 s video length, which shows the completion view and
        // resolves the promise with the ad id.
        host.idleFor(2000);
        assertEquals(View.VISIBLE, ToCoinVideoAdActivity.getCompletionView(screen).getVisibility());
        assertEquals(Arrays.asList("video_ad_complete"), heard());
        assertEquals("v1", play.value);

        ReactHost.close(screen);
        assertEquals(Arrays.asList("ad_close"), heard());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadWithoutAdAndPlayOfAnUnknownIdReject() {
        ToRewardVideoAdModule module = host.module(ToRewardVideoAdModule.class);
        RecordingPromise load = new RecordingPromise();
        module.loadAd("v2", "code1", ReactHost.opts(), load);
        // With an empty inventory, load rejects with the code "error".
        assertEquals("error", load.code);

        RecordingPromise play = new RecordingPromise();
        module.playAd("never", ReactHost.opts(), play);
        assertTrue(play.message, play.message.contains("has NOT been loaded"));
        RecordingPromise download = new RecordingPromise();
        host.module(ToDownloadRewardAdModule.class).playAd("never", ReactHost.opts(), download);
        assertTrue(download.message, download.message.contains("has NOT been loaded"));
        // Playing an id that was never loaded rejects without starting any ad screen.
        assertEquals(null, shadowOf(host.activity).getNextStartedActivity());

        host.addAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT, "k1", "com.example.game");
        module.loadAd("v2", "code1", ReactHost.opts(), new RecordingPromise());
        // A context that never received onResume has no current activity, so play rejects even
        // though the ad was loaded.
        ReactApplicationContext noActivity = new ReactApplicationContext(host.application);
        RecordingPromise hidden = new RecordingPromise();
        new ToRewardVideoAdModule(noActivity).playAd("v2", ReactHost.opts(), hidden);
        assertEquals("No current activity", hidden.message);
    }

    @Test
    public void multiAspectVideoPaysTheViewedAndTheActivatedAspects() {
        host.addAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT, "k1", "com.example.game");
        host.grantStorage();
        ToMultiAspectRewardVideoAdModule module = host.module(ToMultiAspectRewardVideoAdModule.class);
        module.loadAd("v1", "code1", ReactHost.opts(), new RecordingPromise());
        RecordingPromise play = new RecordingPromise();
        module.playAd("v1", ReactHost.opts("viewedReward", 3, "activatedReward", 10), play);
        ToCoinVideoAdActivity screen = host.openAdScreen();
        // Unlike the plain video, the multi-aspect play resolves as soon as the screen opens.
        assertEquals("v1", play.value);
        assertEquals(Arrays.asList("ad_show"), heard());

        // After the full 3 s the viewed aspect is reported first and then its reward of 3 from the
        // viewedReward option.
        host.idleFor(3000);
        assertEquals("{id=v1, reward=3}", lastData());
        assertEquals("{id=v1, aspect=viewed}", String.valueOf(host.js.events.get(0).data));
        assertEquals(Arrays.asList("ad_aspect", "ad_reward"), heard());

        ReactHost.player(screen).performClick();
        // The tap on the player starts the app download; the event name is spelt
        // "ad_download_stated" in the module's events.
        assertEquals(Arrays.asList("ad_click", "ad_download_stated"), heard());
        host.finishDownload(host.lastDownloadId());
        assertEquals(Arrays.asList("ad_download_finished"), heard());
        // Installing the ad's package fires installed, then activated, then the activated aspect
        // and its reward of 10.
        host.installApp("com.example.game");
        assertEquals("{id=v1, reward=10}", lastData());
        assertEquals(Arrays.asList("ad_installed", "ad_activated", "ad_aspect", "ad_reward"), heard());
    }

    @Test
    public void downloadRewardPaysTheDownloadTheInstallAndTheOpening() {
        host.addAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, "k2", "com.example.shop");
        host.grantStorage();
        ToDownloadRewardAdModule module = host.module(ToDownloadRewardAdModule.class);
        // playAd must be registered as an asynchronous promise method so that JavaScript gets a
        // promise back.
        assertEquals(BaseJavaModule.METHOD_TYPE_REMOTE_ASYNC, module.getMethods().get("playAd").getType());
        RecordingPromise load = new RecordingPromise();
        module.loadAd("d1", "code2", ReactHost.opts(), load);
        assertEquals("d1", load.value);
        RecordingPromise play = new RecordingPromise();
        module.playAd("d1", ReactHost.opts("downloadedReward", 1, "installedReward", 5, "activatedReward", 10), play);
        ToCoinVideoAdActivity screen = host.openAdScreen();
        // The download-reward play resolves with true rather than the id.
        assertEquals(true, play.value);
        assertEquals(Arrays.asList("ad_show"), heard());

        ReactHost.player(screen).performClick();
        assertEquals(Arrays.asList("ad_click", "ad_download_stated"), heard());
        host.finishDownload(host.lastDownloadId());
        // The download-finished event carries data containing the ad's unique key followed by "_".
        assertTrue(String.valueOf(host.js.events.get(0).data).contains("k2_"));
        assertEquals("{id=d1, reward=1}", lastData());
        assertEquals(Arrays.asList("ad_download_finished", "ad_reward"), heard());

        host.installApp("com.example.shop");
        // The install pays two aspects in turn: installed and then activated, each followed by its
        // reward; the last reward is 10.
        assertEquals(Arrays.asList("ad_installed", "ad_aspect", "ad_reward", "ad_activated", "ad_aspect", "ad_reward"),
                host.js.eventNames());
        assertEquals("{id=d1, reward=10}", lastData());
        // Only clears the events so that the stay check below sees just its own event.
        heard();
        // Staying STAY_MILLIS after the app opened reports the stayed aspect.
        host.idleFor(DownloadRewardAd.STAY_MILLIS);
        assertEquals("{id=d1, aspect=stayed}", lastData());
        assertEquals(Arrays.asList("ad_aspect"), heard());

        ReactHost.close(screen);
        assertEquals(Arrays.asList("ad_close"), heard());
    }
}
