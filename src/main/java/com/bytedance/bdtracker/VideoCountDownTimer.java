/*
 * Counts down a video ad's remaining time on the player's countdown view. On finish it hides that
 * view and, if a listener exists and the countdown has not finished before, shows the activity's
 * completion view and tells its ad controller. The player's finished flag is set after that check,
 * so a repeated finish skips the completion work.
 */
package com.bytedance.bdtracker;

import android.os.CountDownTimer;
import android.view.View;

import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.to.tosdk.widget.VideoPlayer;

public class VideoCountDownTimer extends CountDownTimer {
  public final VideoPlayer player;

  public VideoCountDownTimer(VideoPlayer player, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.player = player;
  }

  @Override
  public void onFinish() {
    VideoPlayer.getCountdownView(this.player).setVisibility(View.INVISIBLE);
    if (VideoPlayer.getListener(this.player) != null &&
        !VideoPlayer.isCountdownFinished(this.player)) {
      ToCoinVideoAdActivity.VideoListener listener =
          (ToCoinVideoAdActivity.VideoListener) VideoPlayer.getListener(this.player);
      ToCoinVideoAdActivity.getCompletionView(listener.activity).setVisibility(View.VISIBLE);
      listener.activity.adController.onCountdownFinished();
    }
    VideoPlayer.setCountdownFinished(this.player, true);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates the remaining time, so 4999 ms shows "4".
    VideoPlayer.getCountdownView(this.player).setText("" + millisUntilFinished / 1000L);
  }
}
