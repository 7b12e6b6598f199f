/*
 * Connects a NavigationFooterHolder to its inflated view: it looks up the two badge TextViews and
 * the saves, alerts and settings views, failing if any of them is missing, and attaches click
 * listeners that call the matching holder methods. The clicked views are kept in fields so that
 * unbind can detach their listeners and clear the holder's references afterwards.
 */
package com.ixmeren.android.news.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class NavigationFooterHolder_ViewBinding implements Unbinder {
  private NavigationFooterHolder target;

  private View view2131558773;

  private View view2131558775;

  private View view2131558777;

  @UiThread
  public NavigationFooterHolder_ViewBinding(final NavigationFooterHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.saveCount = Utils.findRequiredViewAsType(source, R.id.save_count, "field 'saveCount'", TextView.class);
    target.alertCount = Utils.findRequiredViewAsType(source, R.id.alert_count, "field 'alertCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saves, "method 'clickSaves'");
    view2131558773 = view;
    // The debouncing listener filters out rapid repeated clicks, so one tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSaves();
      }
    });
    view = Utils.findRequiredView(source, R.id.alerts, "method 'clickAlerts'");
    view2131558775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAlerts();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'clickSettings'");
    view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFooterHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveCount = null;
    target.alertCount = null;

    // Listeners are removed so the views no longer call into the holder after unbinding.
    view2131558773.setOnClickListener(null);
    view2131558773 = null;
    view2131558775.setOnClickListener(null);
    view2131558775 = null;
    view2131558777.setOnClickListener(null);
    view2131558777 = null;
  }
}
