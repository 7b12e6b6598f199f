/*
 * Connects a WxRadarHolder's header, title, arrow, WebView preview and overlay to the inflated
 * layout, and clears them in unbind(). A missing id or a wrong view type throws when the holder is
 * built, and a second unbind() throws IllegalStateException.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WxRadarHolder_ViewBinding implements Unbinder {
  private WxRadarHolder target;

  @UiThread
  public WxRadarHolder_ViewBinding(WxRadarHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Unlike the historical and hourly bindings, arrow is looked up as a TextView here, so this
    // layout's arrow must be a TextView.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.webPreview = Utils.findRequiredViewAsType(source, R.id.web_preview, "field 'webPreview'", WebView.class);
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WxRadarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.title = null;
    target.arrow = null;
    target.webPreview = null;
    target.overlay = null;
  }
}
