/*
 * Drives VideoCountDownTimer by hand on a real ad screen instead of waiting on the clock. The test
 * loads and shows a download ad, opens the screen the show started, attaches a timer to the
 * screen's player, and then checks the countdown text, the completion view and the callbacks the
 * ad received.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tmsdk.module.ad.AdConfig;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.to.tosdk.widget.VideoPlayer;
import com.velnotix.bubu.components.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoCountDownTimerTest {
    @Test
    public void ticksThenShowsTheCompletionViewAndTellsTheAdOnce() {
        ReactHost host = new ReactHost();
        RecordingAd ad = new RecordingAd(host.addAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, "k1", "com.example.game"));
        // Sets a 60 s video in place of the 3 s that addAd gives.
        ad.getStyleAdEntity().mVideoDuration = 60;
        ad.show(host.activity);
        ToCoinVideoAdActivity screen = host.openAdScreen();
        VideoPlayer player = ReactHost.player(screen);
        // The timer runs for 2000 ms and ticks every 1000 ms; the test calls onTick and onFinish
        // itself rather than letting it run.
        VideoCountDownTimer timer = new VideoCountDownTimer(player, 2000L, 1000L);

        // 1500 ms remaining shows as "1", so the label holds whole seconds rounded down (1500 /
        // 1000 = 1).
        timer.onTick(1500L);
        assertEquals("1", VideoPlayer.getCountdownView(player).getText().toString());
        assertEquals(View.GONE, ToCoinVideoAdActivity.getCompletionView(screen).getVisibility());

        timer.onFinish();
        // Calling onFinish a second time must not repeat the callback: the ad hears "countdown
        // finished" once.
        timer.onFinish();
        assertEquals(View.INVISIBLE, VideoPlayer.getCountdownView(player).getVisibility());
        assertEquals(View.VISIBLE, ToCoinVideoAdActivity.getCompletionView(screen).getVisibility());
        assertEquals(Arrays.asList("show", "countdown finished"), ad.heard);
    }
}
