/*
 * Binds a GalleryHeaderHolder's three views from its item view and clears them on unbind. The grid
 * toggle is bound as a plain View, and no click handlers are attached.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class GalleryHeaderHolder_ViewBinding implements Unbinder {
  private GalleryHeaderHolder target;

  @UiThread
  public GalleryHeaderHolder_ViewBinding(GalleryHeaderHolder target, View source) {
    this.target = target;

    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.slideCount = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCount'", TextView.class);
    target.gridToggle = Utils.findRequiredView(source, R.id.grid_toggle, "field 'gridToggle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryHeaderHolder target = this.target;
    // A second unbind throws instead of quietly succeeding, because target was nulled by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.slideCount = null;
    target.gridToggle = null;
  }
}
