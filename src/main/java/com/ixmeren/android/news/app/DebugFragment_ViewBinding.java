/*
 * Connects the debug fragment's crash view to its crash method. The constructor looks up the
 * required view and installs a debounced click listener, and unbind clears that listener and both
 * references, so unbind may run only once after binding.
 */
package com.ixmeren.android.news.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class DebugFragment_ViewBinding implements Unbinder {
  private DebugFragment target;

  private View crashView;

  @UiThread
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.crash, "method 'crash'");
    crashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    crashView.setOnClickListener(null);
    crashView = null;
  }
}
