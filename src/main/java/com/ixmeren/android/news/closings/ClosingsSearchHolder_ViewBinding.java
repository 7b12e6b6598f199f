/*
 * Binds the search holder's EditText in the constructor and clears it in unbind.
 */
package com.ixmeren.android.news.closings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class ClosingsSearchHolder_ViewBinding implements Unbinder {
  private ClosingsSearchHolder target;

  @UiThread
  public ClosingsSearchHolder_ViewBinding(ClosingsSearchHolder target, View source) {
    this.target = target;

    // Throws if the view with id field is missing or is not an EditText.
    target.field = Utils.findRequiredViewAsType(source, R.id.field, "field 'field'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosingsSearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.field = null;
  }
}
