/*
 * Feeds the manage-alerts list from a list of ManageAlertsItem. setItems copies the rows in, and
 * getItemViewType splits them into head rows and all other rows. onCreateViewHolder builds a
 * ManageAlertsHeadHolder or a ManageAlertsItemHolder for each kind. onBindViewHolder gives the
 * row's item to the holder before asking it to draw. Only non-head rows get a click handler, which
 * passes the holder's current item to the ClickListener given at construction.
 */
package com.ixmeren.android.news.config;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Section heads and switchable rows of the manage-alerts screen. A tap on a switchable row goes
 * to the click listener.
 */
public class ManageAlertsAdapter extends RecyclerView.Adapter<ManageAlertsHolder> {

    public interface ClickListener {
        void onItemClick(ManageAlertsItem item);
    }

    private static final int TYPE_HEAD = 0;
    /**
     * PUSH and CATEGORY rows both map to this type, so they share one layout and holder; only HEAD
     * rows differ.
     */
    private static final int TYPE_ITEM = 1;

    private final LayoutInflater inflater;
    private final List<ManageAlertsItem> items = new ArrayList<>();
    private final ClickListener clickListener;

    public ManageAlertsAdapter(Context context, ClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until it is set again; every row is then redrawn.
     */
    public void setItems(List<ManageAlertsItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == ManageAlertsItem.Type.HEAD ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public ManageAlertsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new ManageAlertsHeadHolder(inflater.inflate(R.layout.manage_alerts_head, parent, false));
        }
        final ManageAlertsHolder holder = new ManageAlertsItemHolder(inflater.inflate(R.layout.manage_alerts_item, parent, false));
        // The listener reads the holder's item at tap time, so after recycling it acts on the row
        // last bound; the item is null before the first bind, and such taps are dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row already waiting for the server takes no second change.
                if (holder.getItem() != null && !holder.getItem().isWaiting()) {
                    clickListener.onItemClick(holder.getItem());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ManageAlertsHolder holder, int position) {
        holder.setItem(items.get(position));
        holder.draw();
    }
}
