/*
 * Stores the tile's image and title views from the source view into the holder's fields. unbind()
 * forgets the holder, then clears both fields, and throws if called a second time.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

/**
 * Binds a tile's image and title; it sets no listeners, so unbind() only clears fields.
 */
public class GalleryTileHolder_ViewBinding implements Unbinder {
  private GalleryTileHolder target;

  @UiThread
  public GalleryTileHolder_ViewBinding(GalleryTileHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another class, so the tile layout
    // must hold an ImageView image and a TextView title.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryTileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
