/*
 * Supplies an ExpandableListView with a two-level menu of NavigationItem groups and their
 * children, inflating navigation_group rows for groups and navigation_child rows for children.
 * Each row keeps a NavigationItemHolder in its view tag, and on every bind the adapter hands that
 * holder the item, and for groups the position, plus the one click listener set through
 * setClickListener, so row clicks go back to whoever registered it. Content is replaced by calling
 * clear and then add for each item; the caller must then call notifyDataSetChanged for the list to
 * redraw. Group and child ids are computed from positions rather than stored.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseExpandableListAdapter {

    // ------------------------------------------------------------------- //
    // GROUP ITEM CLICK LISTENER
    // ------------------------------------------------------------------- //

    public interface GroupItemClickListener {
        void onItemClick(int childPosition);
    }

    // ------------------------------------------------------------------------ //
    // INSTANCE
    // ------------------------------------------------------------------------ //

    private final NavigationActivity activity;
    /**
     * Groups in display order; an index here is the group position that every getter and id method
     * uses.
     */
    private final List<NavigationItem> items = new ArrayList<>();

    /**
     * Null until setClickListener is called; holders read it on each bind, so a listener set later
     * reaches a row the next time that row is bound.
     */
    private NavigationItemHolder.ClickListener clickListener;

    public NavigationAdapter(NavigationActivity atv) {
        activity = atv;
    }

    // ------------------------------------------------------------------------ //
    // Binders
    // ------------------------------------------------------------------------ //

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View rowView, ViewGroup parent) {
        NavigationItemHolder holder;
        // A recycled row already carries its holder in the tag; a fresh row is inflated without
        // attaching it to the parent and gets a new holder stored in the tag.
        if (rowView != null) {
            holder = (NavigationItemHolder) rowView.getTag();
        } else {
            rowView = activity.getLayoutInflater().inflate(R.layout.navigation_group, parent, false);
            holder = new NavigationItemHolder(rowView);
            rowView.setTag(holder);
        }
        // Listener and position are set again on every bind because a recycled row may now show a
        // different group, and position is what the disclosure click reports to expandGroup.
        holder.setClickListener(clickListener);
        holder.position = groupPosition;

        NavigationItem item = getGroup(groupPosition);
        holder.setItem(item);
        holder.title.setText(item.title);
        // Groups with no children show neither indicator; an expanded group shows the view named
        // collapsed and a closed group shows the view named expanded, the same mapping expandGroup
        // in the fragment applies when it toggles a group.
        if (item.children.isEmpty()) {
            holder.collapsed.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.GONE);
        }
        else if (isExpanded) {
            holder.collapsed.setVisibility(View.VISIBLE);
            holder.expanded.setVisibility(View.GONE);
        }
        else {
            holder.collapsed.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    @Override
    public NavigationItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group 3 gets id 300, and child 4 of that group gets 304 in getChildId; ids stay distinct
        // only while each group has fewer than 100 children.
        return groupPosition * 100;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View rowView, ViewGroup parent) {
        NavigationItemHolder holder;
        if (rowView != null) {
            holder = (NavigationItemHolder) rowView.getTag();
        } else {
            rowView = activity.getLayoutInflater().inflate(R.layout.navigation_child, parent, false);
            holder = new NavigationItemHolder(rowView);
            rowView.setTag(holder);
        }

        // Child rows never get a position, only the item and listener, so their title click
        // launches the item.
        NavigationItem item = getChild(groupPosition, childPosition);
        holder.setItem(item);
        holder.setClickListener(clickListener);
        holder.title.setText(item.title);
        return rowView;
    }

    @Override
    public NavigationItem getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException, from List.get, when either position is outside the
        // current items or children.
        return getGroup(groupPosition).children.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).children.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getGroupId(groupPosition) + childPosition;
    }

    // ------------------------------------------------------------------------ //
    // Content
    // ------------------------------------------------------------------------ //

    public void clear() {
        items.clear();
    }

    public void add(NavigationItem item) {
        // Null items are dropped without notice, so the group count can be lower than the number
        // of add calls.
        if (item != null) {
            items.add(item);
        }
    }

    // ------------------------------------------------------------------------ //
    // Listeners
    // ------------------------------------------------------------------------ //

    public void setClickListener(NavigationItemHolder.ClickListener listener) {
        clickListener = listener;
    }
}
