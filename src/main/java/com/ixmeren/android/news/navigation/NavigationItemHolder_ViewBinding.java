/*
 * Binds a NavigationItemHolder to its row. The title is required, throws if missing and is wired
 * to onTitleClick; the collapsed, expanded and subsection container views come from plain
 * findViewById and may be null, so one holder type fits both group and child layouts. unbind
 * clears those references and listeners.
 */
package com.ixmeren.android.news.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

public class NavigationItemHolder_ViewBinding implements Unbinder {
  private NavigationItemHolder target;

  private View view2131558772;

  private View view2131558779;

  @UiThread
  public NavigationItemHolder_ViewBinding(final NavigationItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigation_title, "field 'title' and method 'onTitleClick'");
    // castView fails with the field name in its message when the title view is not a TextView.
    target.title = Utils.castView(view, R.id.navigation_title, "field 'title'", TextView.class);
    view2131558772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleClick();
      }
    });
    target.collapsed = source.findViewById(R.id.collapsed);
    target.expanded = source.findViewById(R.id.expanded);
    view = source.findViewById(R.id.subsection_container);
    // The disclosure click is wired only when the layout has a subsection container.
    if (view != null) {
      view2131558779 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDiscolsureClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationItemHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.collapsed = null;
    target.expanded = null;

    view2131558772.setOnClickListener(null);
    view2131558772 = null;
    // The container is only touched if it was found at bind time.
    if (view2131558779 != null) {
      view2131558779.setOnClickListener(null);
      view2131558779 = null;
    }
  }
}
