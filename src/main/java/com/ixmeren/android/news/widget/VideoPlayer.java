package com.ixmeren.android.news.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * Plays one video URL inline with the platform MediaPlayer, drawing on this surface. When playback
 * ends (or fails, as MediaPlayer reports an unhandled error as a completion) it posts a
 * VideoCompleteEvent on the app bus. reset() stops and releases the player.
 */
public class VideoPlayer extends SurfaceView implements SurfaceHolder.Callback,
  MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

  private static final Logger LOG = new Logger(VideoPlayer.class);

  public static class VideoCompleteEvent {
  }

  private MediaPlayer mediaPlayer;
  private boolean surfaceReady;

  public VideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);
  }

  public void setDescription(String description) {
    setContentDescription(description);
  }

  /**
   * Starts url once it is prepared. vttUrl names the captions; the platform player takes no
   * WebVTT source, so they are not shown.
   */
  public void play(String url, String vttUrl) {
    reset();

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    if (surfaceReady) {
      mediaPlayer.setDisplay(getHolder());
    }

    try {
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      LOG.e("Cannot play " + url, e);
      onCompletion(mediaPlayer);
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  public void reset() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    reset();
    NewsApplication.from(getContext()).getBus().post(new VideoCompleteEvent());
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceReady = true;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }
}
