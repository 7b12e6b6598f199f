/*
 * Connects an AlertTileHolder to its row view. The constructor is reached through ButterKnife.bind
 * in AlertHolder's constructor and looks up the timestamp container, timestamp, title and head
 * views by id; unbind nulls all four.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class AlertTileHolder_ViewBinding implements Unbinder {
  private AlertTileHolder target;

  @UiThread
  public AlertTileHolder_ViewBinding(AlertTileHolder target, View source) {
    this.target = target;

    // The container is bound as a plain View, while the other three are cast to TextView.
    target.timestampContainer = Utils.findRequiredView(source, R.id.timestamp_container, "field 'timestampContainer'");
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertTileHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timestampContainer = null;
    target.timestamp = null;
    target.title = null;
    target.head = null;
  }
}
