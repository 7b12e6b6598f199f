/*
 * Fills the widget's done and edit fields from a source view, which defaults to the widget itself,
 * and unbind sets both fields to null. If either view id is missing, findRequiredView fails while
 * the binding is being built.
 */
package com.ixmeren.android.news.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class EditorHeaderWidget_ViewBinding implements Unbinder {
  private EditorHeaderWidget target;

  @UiThread
  public EditorHeaderWidget_ViewBinding(EditorHeaderWidget target) {
    this(target, target);
  }

  @UiThread
  public EditorHeaderWidget_ViewBinding(EditorHeaderWidget target, View source) {
    this.target = target;

    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
    target.edit = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, and a second
    // call throws.
    EditorHeaderWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.done = null;
    target.edit = null;
  }
}
