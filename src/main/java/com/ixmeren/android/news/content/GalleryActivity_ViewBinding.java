/*
 * Wires a GalleryActivity to its layout. The constructor looks up each required view under a root
 * view and stores it in the activity's fields, then attaches click listeners that call the
 * activity's forward, backward, toggle and share methods. unbind reverses this by clearing every
 * field it set and detaching each listener, and it may run only once per binding.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how a second unbind call is
   * detected.
   */
  private GalleryActivity target;

  /**
   * Kept only so unbind can remove the click listener from the forward view; the other three view
   * fields do the same for the backward, grid toggle and share views.
   */
  private View view2131558593;

  private View view2131558592;

  private View view2131558596;

  private View view2131558539;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Binds against the window's decor view, so any view in the whole activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout that lacks any of these views stops binding here.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.overview = Utils.findRequiredViewAsType(source, R.id.overview, "field 'overview'", ViewGroup.class);
    target.underview = Utils.findRequiredViewAsType(source, R.id.underview, "field 'underview'", ScrollView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.slideCount = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", WebView.class);
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'goForward'");
    target.forward = view;
    view2131558593 = view;
    // Debounced, so taps that arrive before the listener resets are dropped instead of calling
    // goForward again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.backward, "field 'backward' and method 'goBackward'");
    target.backward = view;
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackward();
      }
    });
    // The grid toggle and share buttons get only a click handler; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.grid_toggle, "method 'clickToggle'");
    view2131558596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    view2131558539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // Runs before any clearing, so a repeated call fails fast instead of calling methods on view
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.overview = null;
    target.underview = null;
    target.pageTitle = null;
    target.slideCount = null;
    target.title = null;
    target.count = null;
    target.caption = null;
    target.forward = null;
    target.backward = null;

    view2131558593.setOnClickListener(null);
    view2131558593 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
    view2131558596.setOnClickListener(null);
    view2131558596 = null;
    view2131558539.setOnClickListener(null);
    view2131558539 = null;
  }
}
