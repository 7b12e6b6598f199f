package com.ixmeren.android.news.closings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search row first, then one row per item. clear() and add() notify only the item rows, so
 * the search row's holder stays bound and attached: its field keeps its text, focus and keyboard
 * while the list is rebuilt on every keystroke.
 */
public class ClosingsAdapter extends RecyclerView.Adapter<BaseClosingsItemHolder> {

    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_ITEM = 1;

    private final LayoutInflater inflater;
    private final List<ClosingsItem> items = new ArrayList<>();
    private ClosingsEventListener eventListener;

    public ClosingsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setEventListener(ClosingsEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(1, count);
    }

    public void add(ClosingsItem item) {
        items.add(item);
        notifyItemInserted(items.size());
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : TYPE_ITEM;
    }

    @Override
    public BaseClosingsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_SEARCH) {
            return new ClosingsSearchHolder(inflater.inflate(R.layout.closings_search_row, parent, false));
        }
        return new ClosingsItemHolder(inflater.inflate(R.layout.closings_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseClosingsItemHolder holder, int position) {
        holder.setEventListener(eventListener);
        holder.setItem(position == 0 ? null : items.get(position - 1));
        holder.draw();
    }
}
