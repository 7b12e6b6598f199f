/*
 * Fills ClosingsItemHolder's view, color and string fields from its row view. It wires clicks on
 * name, favorite_yes and favorite_no to clickHeader, clickFavoriteYes and clickFavoriteNo. unbind
 * nulls the view fields and detaches the three listeners, and it can run only once. Resource
 * values stay set after unbind.
 */
package com.ixmeren.android.news.closings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class ClosingsItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind.
   */
  private ClosingsItemHolder target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131558525;

  private View view2131558523;

  private View view2131558524;

  @UiThread
  public ClosingsItemHolder_ViewBinding(final ClosingsItemHolder target, View source) {
    this.target = target;

    View view;
    // The name view is both a bound field and the click target that toggles expansion.
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'clickHeader'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    view2131558525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeader();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_yes, "field 'favoriteYes' and method 'clickFavoriteYes'");
    // favoriteYes and favoriteNo are plain Views, so they are assigned without a cast.
    target.favoriteYes = view;
    view2131558523 = view;
    // A debouncing listener drops a repeated click that comes before the main thread's next posted
    // task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavoriteYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_no, "field 'favoriteNo' and method 'clickFavoriteNo'");
    target.favoriteNo = view;
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavoriteNo();
      }
    });
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.details = Utils.findRequiredView(source, R.id.details, "field 'details'");

    // The colors and string are read once from the row's context at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.closingsHeaderBackgroundColor = ContextCompat.getColor(context, R.color.closings_header_background);
    target.foregroundColor = ContextCompat.getColor(context, R.color.foreground);
    target.textColor = ContextCompat.getColor(context, R.color.text);
    target.noClosingInfo = res.getString(R.string.no_closing_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosingsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.timestamp = null;
    target.favoriteYes = null;
    target.favoriteNo = null;
    target.header = null;
    target.details = null;

    view2131558525.setOnClickListener(null);
    view2131558525 = null;
    view2131558523.setOnClickListener(null);
    view2131558523 = null;
    view2131558524.setOnClickListener(null);
    view2131558524 = null;
  }
}
