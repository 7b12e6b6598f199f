/*
 * Connects a WxHourlyHolder's fields to its layout and clears them in unbind(). The fields are the
 * header, title and arrow, the RecyclerView of hours, the two day labels and the marker view. Each
 * lookup fails when the holder is built if its id is missing or its view is not of the requested
 * type, and a second unbind() throws IllegalStateException.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WxHourlyHolder_ViewBinding implements Unbinder {
  private WxHourlyHolder target;

  @UiThread
  public WxHourlyHolder_ViewBinding(WxHourlyHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    // The recycler is looked up as a RecyclerView, so the layout must use that class or a subclass
    // under this id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.firstDay = Utils.findRequiredViewAsType(source, R.id.first_day, "field 'firstDay'", TextView.class);
    target.marker = Utils.findRequiredView(source, R.id.marker, "field 'marker'");
    target.secondDay = Utils.findRequiredViewAsType(source, R.id.second_day, "field 'secondDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxHourlyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.title = null;
    target.arrow = null;
    target.recycler = null;
    target.firstDay = null;
    target.marker = null;
    target.secondDay = null;
  }
}
