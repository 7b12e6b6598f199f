/*
 * Binds a GalleryImageFragment's image, video frame, play button and player from its root view,
 * and routes debounced clicks on the image to launchViewer. unbind clears the four fields, removes
 * that listener, and throws if called twice.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.VideoPlayer;

public class GalleryImageFragment_ViewBinding implements Unbinder {
  private GalleryImageFragment target;

  /**
   * Holds the image view only so unbind can detach its click listener.
   */
  private View view2131558461;

  @UiThread
  public GalleryImageFragment_ViewBinding(final GalleryImageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'launchViewer'");
    // The image view is looked up once and then cast, because it serves both as a field and as the
    // click source; a view of another type fails binding.
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131558461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchViewer();
      }
    });
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", ViewGroup.class);
    target.playButton = Utils.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", VideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.videoFrame = null;
    target.playButton = null;
    target.player = null;

    view2131558461.setOnClickListener(null);
    view2131558461 = null;
  }
}
