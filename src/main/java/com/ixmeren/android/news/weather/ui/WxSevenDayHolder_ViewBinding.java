/*
 * Binds the seven-day holder's fields to views in its layout and clears them again on unbind.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WxSevenDayHolder_ViewBinding implements Unbinder {
  private WxSevenDayHolder target;

  @UiThread
  public WxSevenDayHolder_ViewBinding(WxSevenDayHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these ids fails here rather than later.
    // rows holds the day1 to day7 views in that order.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.rows = Utils.listOf(
        Utils.findRequiredView(source, R.id.day1, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day2, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day3, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day4, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day5, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day6, "field 'rows'"), 
        Utils.findRequiredView(source, R.id.day7, "field 'rows'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    WxSevenDayHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // holder's fields means it no longer holds references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.header = null;
    target.arrow = null;
    target.rows = null;
  }
}
