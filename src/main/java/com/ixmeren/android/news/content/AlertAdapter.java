/*
 * Shows the rows built by AlertActivity. Each row's AlertItem.DisplayType ordinal is its view
 * type, which onCreateViewHolder turns back into the matching holder and layout. onBindViewHolder
 * gives the holder its item before it draws. Tile and banner rows report taps to the ClickListener
 * with the holder's current item, and a banner's close button calls that item's remove directly.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the alert list, one holder per AlertItem.DisplayType. A tap on a tile or banner opens
 * the alert; a banner's close removes it.
 */
public class AlertAdapter extends RecyclerView.Adapter<AlertHolder> {

    public interface ClickListener {
        void onAlertClick(AlertItem item);
    }

    private final LayoutInflater inflater;
    private final List<AlertItem> items = new ArrayList<>();
    private final ClickListener clickListener;

    public AlertAdapter(Context context, ClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setItems(List<AlertItem> newItems) {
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
        // The ordinal comes back as viewType; for example, a BANNER row's ordinal gives BANNER
        // again through DisplayType.values() below.
        return items.get(position).getDisplayType().ordinal();
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AlertHolder holder;
        switch (AlertItem.DisplayType.values()[viewType]) {
            case HEAD:
                // Head and section rows return here, so they never get the row click listener
                // below.
                return new AlertHeadHolder(inflater.inflate(R.layout.alert_head, parent, false));
            case SECTION:
                return new AlertSectionHolder(inflater.inflate(R.layout.alert_section, parent, false));
            case BANNER:
                final AlertBannerHolder banner = new AlertBannerHolder(inflater.inflate(R.layout.alert_banner, parent, false));
                banner.getClose().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item at tap time, so a recycled banner removes the alert it
                        // currently shows.
                        banner.getItem().remove();
                    }
                });
                holder = banner;
                break;
            default:
                // TILE, and any display type not named above, gets the tile layout.
                holder = new AlertTileHolder(inflater.inflate(R.layout.alert_tile, parent, false));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAlertClick(holder.getItem());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AlertHolder holder, int position) {
        holder.setItem(items.get(position));
        holder.draw();
    }
}
