/*
 * Shows one gallery slide, chosen by position among the host GalleryActivity's media items. It
 * shows the item's image, or a generic thumbnail when the item has none, plus a play button when
 * it has a stream. Tapping the image either opens ImageViewerActivity with a device-fit URL or
 * plays the stream in place. The playing flag ties together the start of playback, the back-key
 * listener and endVideo, which runs on back, on completion, on pause and on loss of focus.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.VideoPlayer;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.newssynergy.util.ManifestUtil;
import com.squareup.otto.Subscribe;

public class GalleryImageFragment extends NewsFragment<GalleryActivity> {

  /**
   * Index into the activity's media items; it survives recreation through the saved-state bundle
   * under ARG_POSITION.
   */
  private int position;

  private ImageTeaser imageTeaser;
  private StreamTeaser streamTeaser;

  private Unbinder unbinder;

  public static final String ARG_POSITION = "gallery_position";

  @BindView(R.id.image) ImageView image;
  @BindView(R.id.video_frame) ViewGroup videoFrame;
  @BindView(R.id.play_button) View playButton;
  @BindView(R.id.video_player) VideoPlayer player;

  /**
   * True from the start of in-place playback until endVideo; it blocks a second start while a
   * video runs.
   */
  private boolean playing;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gallery_image_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Restores the slide index after recreation; on first creation the value from setPosition
    // stands.
    if (savedInstanceState != null) {
      position = savedInstanceState.getInt(ARG_POSITION);
    }
    return view;
  }

  @OnClick(R.id.image)
  public void launchViewer() {

    if (isStream()) {

      // A tap while a video is playing is ignored; the video stops only through endVideo.
      if (!playing) {
        LOG.w("playing...");

        NavigationActivity activity = getNewsActivity();
        if (activity != null) {
          String url = ContentUtil.getBestStreamUrl(streamTeaser);
          playing = true;
          videoFrame.setVisibility(View.VISIBLE);
          // In landscape the frame is stretched to the full display; in portrait it keeps the
          // layout's size.
          if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupFullScreenVideo();
          }
          // Back now ends the video first; see VideoBackListener.
          getNewsActivity().setBackListener(new VideoBackListener());
          player.setDescription("Description");
          player.play(url, streamTeaser.getVttUrl());
        }
      }
    } else {
      Intent intent = new Intent(getNewsActivity(), ImageViewerActivity.class);

      String imageUrl = getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(
          getNewsActivity().getFeedConfig(), imageTeaser);
      intent.putExtra(ImageViewerActivity.EXTRA_IMAGE_URL, imageUrl);
      getNewsActivity().startActivity(intent);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(ARG_POSITION, position);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public void onReady() {
    super.onReady();

    // Reads the item at position, which is 0 if neither setPosition nor saved state supplied one.
    GalleryActivity.MediaItem item = getNewsActivity().getMediaItem(position);
    imageTeaser = item.image;
    streamTeaser = item.stream;

    if (imageTeaser == null) {
      // No image for this item, so use the generic thumbnail from the Manifest
      String thumbnailUrl = ManifestUtil.getDefaultThumbnailUrl(getApp().getManifest());

      ViewUtil.assignImage(image, image, thumbnailUrl, null);

    } else {
      String imageUrl = getNewsActivity().getApp().getApi().getDeviceFitUrlForImage(
          getNewsActivity().getFeedConfig(), imageTeaser);

      ViewUtil.assignImage(image, null, imageUrl);
    }
    setupPlayButton();
  }

  public void setupPlayButton() {
    // The play button shows exactly when the item has a stream, matching isStream.
    if (streamTeaser != null) {
      playButton.setVisibility(View.VISIBLE);
    } else {
      playButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  @Override
  public boolean isLoaded() {
    return true;
  }

  private class VideoBackListener implements NewsActivity.BackListener {
    @Override
    public boolean onBackPressed() {
      // Returning true consumes the back press while a video plays; otherwise back falls through
      // to normal handling.
      if (playing) {
        endVideo();
        return true;
      }
      return false;
    }
  }

  protected void setupFullScreenVideo() {
    NavigationActivity activity = getNewsActivity();
    if (activity != null) {
      activity.setupFullScreen();
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Sizes the frame to the display in pixels, for example 1920 by 1080 on a landscape 1080p
      // screen, so the video covers it.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
      videoFrame.setLayoutParams(params);
    }
  }

  private void resetUi() {
    NavigationActivity activity = getNewsActivity();
    if (activity != null) {
      // Back to the layout's full size, which portrait playback keeps; GONE keeps the frame out
      // of the layout until then.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
      videoFrame.setLayoutParams(params);
    }
  }

  /**
   * This will be received when the video finishes playing
   */
  @Subscribe public void onVideoComplete(VideoPlayer.VideoCompleteEvent event) {

    // The guard makes the event a no-op for a fragment that is not playing, since every subscriber
    // to this event type receives it.
    if (playing) {
      endVideo();
    }
  }

  /**
   * Works whether or not a video is playing; the null checks cover views that unbind has already
   * cleared.
   */
  public void endVideo() {
    if (videoFrame != null) {
      videoFrame.setVisibility(View.GONE);
    }
    if (player != null) {
      player.reset();
    }
    resetUi();
    // Restores the play button's visibility from streamTeaser once the video is gone.
    setupPlayButton();
    playing = false;
  }

  @Override public void onLoseFocus() {
    super.onLoseFocus();
    endVideo();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen always stops playback and restores the layout.
    endVideo();
  }

  private boolean isStream() {
    return streamTeaser != null;
  }

}
