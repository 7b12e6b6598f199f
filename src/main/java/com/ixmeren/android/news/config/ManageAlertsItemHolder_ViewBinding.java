/*
 * Connects a ManageAlertsItemHolder to its row view. The constructor runs through ButterKnife.bind
 * in the holder's constructor and fills the title, progress and check fields by id; unbind nulls
 * all three.
 */
package com.ixmeren.android.news.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class ManageAlertsItemHolder_ViewBinding implements Unbinder {
  private ManageAlertsItemHolder target;

  @UiThread
  public ManageAlertsItemHolder_ViewBinding(ManageAlertsItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // progress and check are looked up as plain Views, with no cast to a widget type.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAlertsItemHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
    target.check = null;
  }
}
