/*
 * Fills eight view fields of the teaser card holder from one source view: the header with its
 * title, the single-image block with its title and image, and the multiple block with its arrow
 * and RecyclerView. unbind() clears the holder reference first, then every field.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

/**
 * Binds the teaser card's header, single-image and strip views; it sets no listeners.
 */
public class ImageDisplayHolder_ViewBinding implements Unbinder {
  private ImageDisplayHolder target;

  @UiThread
  public ImageDisplayHolder_ViewBinding(ImageDisplayHolder target, View source) {
    this.target = target;

    // header, single and multiple come from findRequiredView, which returns a plain View, so these
    // three get no class check, only a presence check.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.single = Utils.findRequiredView(source, R.id.single, "field 'single'");
    target.singleTitle = Utils.findRequiredViewAsType(source, R.id.single_title, "field 'singleTitle'", TextView.class);
    target.singleImage = Utils.findRequiredViewAsType(source, R.id.single_image, "field 'singleImage'", ImageView.class);
    target.multiple = Utils.findRequiredView(source, R.id.multiple, "field 'multiple'");
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDisplayHolder target = this.target;
    // Guarding on the stored target makes a second unbind() throw rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. No listener was attached, so nothing else
    // needs detaching.
    target.header = null;
    target.title = null;
    target.single = null;
    target.singleTitle = null;
    target.singleImage = null;
    target.multiple = null;
    target.arrow = null;
    target.recycler = null;
  }
}
