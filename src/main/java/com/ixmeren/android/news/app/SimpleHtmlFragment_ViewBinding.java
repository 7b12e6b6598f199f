/*
 * Connects a SimpleHtmlFragment to its view by looking up the required WebView into its web field,
 * and clears that field on unbind.
 */
package com.ixmeren.android.news.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class SimpleHtmlFragment_ViewBinding implements Unbinder {
  private SimpleHtmlFragment target;

  @UiThread
  public SimpleHtmlFragment_ViewBinding(SimpleHtmlFragment target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleHtmlFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
  }
}
