/*
 * Frame holding a VideoView and a translucent countdown label in the top-left corner; play starts
 * the video and a VideoCountDownTimer for the given length. The private state has static accessors
 * so that other classes can read the label and listener and set the finished flag.
 */
package com.to.tosdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.bdtracker.VideoCountDownTimer;

/**
 * Plays an ad's video under a countdown of its length. Tapping the player goes to its listener.
 */
public class VideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView countdownView;
    private final View.OnClickListener listener;
    /**
     * Set to true by the activity's close button and read back through isCountdownFinished.
     */
    private boolean countdownFinished;

    public VideoPlayer(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        // The listener sits on the whole frame, so a tap on the player goes to it.
        setOnClickListener(listener);
    }

    public void play(String videoUrl, long millis) {
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        // The timer runs for millis and ticks every 1000 ms.
        new VideoCountDownTimer(this, millis, 1000L).start();
    }

    public static TextView getCountdownView(VideoPlayer player) {
        return player.countdownView;
    }

    public static View.OnClickListener getListener(VideoPlayer player) {
        return player.listener;
    }

    public static boolean isCountdownFinished(VideoPlayer player) {
        return player.countdownFinished;
    }

    /**
     * Static, so a caller holding only the player, such as the close button's handler, can set the
     * flag.
     */
    public static void setCountdownFinished(VideoPlayer player, boolean finished) {
        player.countdownFinished = finished;
    }
}
