/*
 * Full-screen ad activity built in code: a VideoPlayer fills the screen, a hidden completion label
 * sits in the centre and a close button in the top corner. start() parks the ad in a static map
 * and sends only its key. onCreate takes the ad back out, reports onShow and starts the video with
 * a countdown of the ad's duration. Taps on the player reach ListenerRegistry as ad clicks.
 * Closing calls the ad's onClose and finishes the activity.
 */
package com.to.tosdk.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.ListenerRegistry;
import com.bytedance.bdtracker.BaseAd;
import com.to.tosdk.widget.VideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad's screen: its video with a countdown, a completion view shown when the countdown ends,
 * and a close button.
 */
public class ToCoinVideoAdActivity extends Activity {
    private static final String EXTRA_AD_KEY = "ad_key";
    /**
     * Holds each ad between start and onCreate. onCreate removes the entry, so a key is used once;
     * a second start with the same key before then replaces the first ad.
     */
    private static final Map<String, BaseAd> STARTING = new HashMap<>();

    /**
     * Public so VideoListener can hand the ad to ListenerRegistry.
     */
    public BaseAd adController;
    private VideoPlayer player;
    private TextView completionView;

    public static void start(Activity activity, BaseAd ad) {
        STARTING.put(ad.getKey(), ad);
        activity.startActivity(new Intent(activity, ToCoinVideoAdActivity.class).putExtra(EXTRA_AD_KEY, ad.getKey()));
    }

    /**
     * Static accessor to the completion label, which onCreate adds hidden.
     */
    public static View getCompletionView(ToCoinVideoAdActivity activity) {
        return activity.completionView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second onCreate with the same intent, such as after recreation, finds no entry, so the
        // screen closes at once.
        adController = STARTING.remove(getIntent().getStringExtra(EXTRA_AD_KEY));
        if (adController == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        player = new VideoPlayer(this, new VideoListener(this));
        root.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        completionView = new TextView(this);
        completionView.setText("奖励已获得");
        completionView.setTextColor(Color.WHITE);
        completionView.setBackgroundColor(Color.rgb(0, 128, 0));
        completionView.setVisibility(View.GONE);
        root.addView(completionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(v -> {
            // A countdown that ends after the close earns nothing.
            VideoPlayer.setCountdownFinished(player, true);
            adController.onClose();
            finish();
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // The ad hears onShow before playback begins.
        adController.onShow();
        // mVideoDuration is multiplied by 1000 to give the countdown in milliseconds: 15 gives
        // 15000 ms, ticking each second.
        player.play(adController.getStyleAdEntity().mVideoUrl,
                adController.getStyleAdEntity().mVideoDuration * 1000L);
    }

    /**
     * Hears the player: a tap on the video is a click on the ad.
     */
    public static class VideoListener implements View.OnClickListener {
        public final ToCoinVideoAdActivity activity;

        public VideoListener(ToCoinVideoAdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The tap reaches every DownloaderListener, which reports the click, then opens or
            // downloads the app.
            ListenerRegistry.onAdClick(activity, activity.adController);
        }
    }
}
