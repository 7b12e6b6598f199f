/*
 * Connects a WxHistoricalHolder's view fields to the child views of its inflated layout, and
 * disconnects them in unbind(). The constructor looks up each view by resource id through
 * ButterKnife's Utils. A required view that is missing, or one of the wrong type, fails at once
 * with the quoted field name in the message. unbind() works once per binding, because it drops its
 * target before clearing the holder's fields.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WxHistoricalHolder_ViewBinding implements Unbinder {
  private WxHistoricalHolder target;

  @UiThread
  public WxHistoricalHolder_ViewBinding(WxHistoricalHolder target, View source) {
    this.target = target;

    // header and arrow are bound as plain Views and the rest as TextViews, so changing the view
    // class behind one of the text ids shows up here as an exception when the holder is built.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.averageHigh = Utils.findRequiredViewAsType(source, R.id.average_high, "field 'averageHigh'", TextView.class);
    target.averageLow = Utils.findRequiredViewAsType(source, R.id.average_low, "field 'averageLow'", TextView.class);
    target.recordHigh = Utils.findRequiredViewAsType(source, R.id.record_high, "field 'recordHigh'", TextView.class);
    target.recordLow = Utils.findRequiredViewAsType(source, R.id.record_low, "field 'recordLow'", TextView.class);
    target.averagePrecip = Utils.findRequiredViewAsType(source, R.id.average_precip, "field 'averagePrecip'", TextView.class);
    target.averageSnow = Utils.findRequiredViewAsType(source, R.id.average_snow, "field 'averageSnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxHistoricalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is null, a second unbind() fails the null check above with
    // IllegalStateException instead of clearing the holder's fields again.
    this.target = null;

    target.header = null;
    target.title = null;
    target.location = null;
    target.arrow = null;
    target.date = null;
    target.averageHigh = null;
    target.averageLow = null;
    target.recordHigh = null;
    target.recordLow = null;
    target.averagePrecip = null;
    target.averageSnow = null;
  }
}
