/*
 * Connects an AlertBannerHolder to its row view. The constructor is reached through
 * ButterKnife.bind in AlertHolder's constructor and looks up the close view and title TextView by
 * id; unbind nulls both.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class AlertBannerHolder_ViewBinding implements Unbinder {
  private AlertBannerHolder target;

  @UiThread
  public AlertBannerHolder_ViewBinding(AlertBannerHolder target, View source) {
    this.target = target;

    // close is a plain View, which AlertAdapter gives the click that removes the banner.
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
  }
}
