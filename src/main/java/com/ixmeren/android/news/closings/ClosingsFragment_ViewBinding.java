/*
 * Fills ClosingsFragment's annotated fields with views found under the given root and reads its
 * two colors. It also attaches click listeners that call clickFavorites, clickClosed and clickAll.
 * The constructor does all of the binding; unbind clears the view fields and detaches the
 * listeners, and it can run only once.
 */
package com.ixmeren.android.news.closings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class ClosingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which marks the bindings as cleared.
   */
  private ClosingsFragment target;

  /**
   * The three tab views are kept so unbind can remove their click listeners.
   */
  private View view2131558516;

  private View view2131558517;

  private View view2131558518;

  @UiThread
  public ClosingsFragment_ViewBinding(final ClosingsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the view is missing or has the wrong type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favoritesTab' and method 'clickFavorites'");
    target.favoritesTab = Utils.castView(view, R.id.favorites, "field 'favoritesTab'", TextView.class);
    view2131558516 = view;
    // The debouncing listener ignores clicks that follow another click before the main thread runs
    // its next posted task, so a quick double tap does not call clickFavorites twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.closed, "field 'closedTab' and method 'clickClosed'");
    target.closedTab = Utils.castView(view, R.id.closed, "field 'closedTab'", TextView.class);
    view2131558517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClosed();
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "field 'allTab' and method 'clickAll'");
    target.allTab = Utils.castView(view, R.id.all, "field 'allTab'", TextView.class);
    view2131558518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    target.noClosings = Utils.findRequiredView(source, R.id.no_closings, "field 'noClosings'");
    target.noFavorites = Utils.findRequiredView(source, R.id.no_favorites, "field 'noFavorites'");

    // The colors are read once from the root view's context and stored as plain ints.
    Context context = source.getContext();
    target.foregroundColor = ContextCompat.getColor(context, R.color.foreground);
    target.closingsHeaderBackgroundColor = ContextCompat.getColor(context, R.color.closings_header_background);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.label = null;
    target.favoritesTab = null;
    target.closedTab = null;
    target.allTab = null;
    target.noClosings = null;
    target.noFavorites = null;

    view2131558516.setOnClickListener(null);
    view2131558516 = null;
    view2131558517.setOnClickListener(null);
    view2131558517 = null;
    view2131558518.setOnClickListener(null);
    view2131558518 = null;
  }
}
