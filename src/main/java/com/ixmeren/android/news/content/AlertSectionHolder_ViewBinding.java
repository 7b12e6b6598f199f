/*
 * Connects an AlertSectionHolder to its row view. The constructor is reached through
 * ButterKnife.bind in AlertHolder's constructor and looks up the title TextView by id; unbind
 * nulls it.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class AlertSectionHolder_ViewBinding implements Unbinder {
  private AlertSectionHolder target;

  @UiThread
  public AlertSectionHolder_ViewBinding(AlertSectionHolder target, View source) {
    this.target = target;

    // The description names the field in the error raised when the layout has no view with this
    // id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertSectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
