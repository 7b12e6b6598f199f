/*
 * Holds the views of one navigation row, group or child, and sends its clicks to a ClickListener:
 * a title click launches the bound item, and a click on the subsection container asks to expand
 * the group at position. The adapter sets item, position and listener on each bind. The collapsed,
 * expanded and container views are optional, so the same holder serves layouts that lack them.
 */
package com.ixmeren.android.news.navigation;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixmeren.android.news.R;

public class NavigationItemHolder {

    // ------------------------------------------------------------------------ //
    // ClickListener
    // ------------------------------------------------------------------------ //

    public interface ClickListener {
        /**
         * The holder is passed along so the listener can switch its indicator views after toggling
         * the group.
         */
        void expandGroup(NavigationItemHolder holder, int groupPosition);
        void launchItem(NavigationItem item);
    }

    // ------------------------------------------------------------------------ //
    // INSTANCE
    // ------------------------------------------------------------------------ //

    @BindView(R.id.navigation_title) public TextView title;

    @Nullable @BindView(R.id.collapsed) public View collapsed;
    @Nullable @BindView(R.id.expanded) public View expanded;

    private NavigationItem item;

    /**
     * Only group binding sets this; it is the group index passed to expandGroup.
     */
    public int position = 0;

    private ClickListener listener;

    public NavigationItemHolder(View view) {
        ButterKnife.bind(this, view);
    }

    // ------------------------------------------------------------------------ //
    // Getters/Setters
    // ------------------------------------------------------------------------ //

    public void setItem(NavigationItem item) {
        this.item = item;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    // ------------------------------------------------------------------------ //
    // Listeners
    // ------------------------------------------------------------------------ //

    @Optional
    @OnClick(R.id.subsection_container)
    public void onDiscolsureClick() {
        // Before the adapter sets a listener, clicks do nothing.
        if (listener != null) {
            listener.expandGroup(this, position);
        }
    }

    @OnClick(R.id.navigation_title)
    public void onTitleClick() {
        if (listener != null) {
            // The item is whatever was bound last, and null if setItem was never called.
            listener.launchItem(item);
        }
    }
}
