/*
 * Binds a WebPageFragment to its view: the web view, the toolbar, and back and forward text views
 * whose debounced clicks call clickBack and clickForward. The clicked views are kept so unbind can
 * remove their listeners; unbind also clears the four fields and works only once.
 */
package com.ixmeren.android.news.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  private View backView;

  private View forwardView;

  @UiThread
  public WebPageFragment_ViewBinding(final WebPageFragment target, View source) {
    this.target = target;

    View view;
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The back view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // Debounced, so a rapid double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'clickForward'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.toolbar = null;
    target.back = null;
    target.forward = null;

    // Removing the listeners means the views no longer hold the fragment through them.
    backView.setOnClickListener(null);
    backView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
