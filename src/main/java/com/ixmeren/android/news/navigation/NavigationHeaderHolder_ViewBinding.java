/*
 * Binds the header's search EditText and forwards each editor action to target.onSearch with the
 * action id. That method's boolean result becomes the listener's answer, telling the view whether
 * the action was handled. unbind() clears the field, then detaches the listener.
 */
package com.ixmeren.android.news.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class NavigationHeaderHolder_ViewBinding implements Unbinder {
  private NavigationHeaderHolder target;

  /**
   * Kept separately so unbind() can still reach the view to remove its listener after
   * target.search is nulled.
   */
  private View searchView;

  @UiThread
  public NavigationHeaderHolder_ViewBinding(final NavigationHeaderHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onSearch'");
    // castView checks that the view is an EditText, so the TextView cast below always holds.
    target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the TextView and KeyEvent are dropped.
        return target.onSearch(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;

    ((TextView) searchView).setOnEditorActionListener(null);
    searchView = null;
  }
}
