/*
 * Sets a ShareMethodViewHolder's icon and label from its row view and nulls them on unbind; unbind
 * may run only once, and a second call throws.
 */
package com.ixmeren.android.news.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

/**
 * Binds a share row's icon and label.
 */
public class ShareMethodViewHolder_ViewBinding implements Unbinder {
  private ShareMethodViewHolder target;

  @UiThread
  public ShareMethodViewHolder_ViewBinding(ShareMethodViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the row lacks the id or the view there has another type, so the row
    // layout must keep both views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMethodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
  }
}
