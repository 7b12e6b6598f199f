/*
 * Binds a WxLocationChangeHolder's indicator group and location label, and reads its two text
 * colors from resources through the source view's context. unbind() clears only the two views,
 * because the colors are ints and stay in the holder.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WxLocationChangeHolder_ViewBinding implements Unbinder {
  private WxLocationChangeHolder target;

  @UiThread
  public WxLocationChangeHolder_ViewBinding(WxLocationChangeHolder target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewGroup.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);

    // The colors are read once per binding, and the holder keeps the resolved int values from then
    // on.
    Context context = source.getContext();
    target.offColor = ContextCompat.getColor(context, R.color.header_text);
    target.onColor = ContextCompat.getColor(context, R.color.foreground);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLocationChangeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.location = null;
  }
}
