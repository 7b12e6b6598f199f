/*
 * Lists DisplayTeasers in a RecyclerView. Each display type with a teaser builder in the
 * activity's intent factory gets its own view type, numbered in order of first appearance, and its
 * card is built by that builder and drawn on bind. Types without a builder share ROW, a plain
 * title row that starts the display when tapped.
 */
package com.ixmeren.android.base.display;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows displays as cards: a display type with a registered teaser builder gets its card, any
 * other display a row with its name that opens it.
 */
public class DisplayTeaserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so it cannot clash with the view types of builder types, which are indices into
     * types starting at 0.
     */
    private static final int ROW = -1;

    private final NewsActivity activity;
    private final List<DisplayTeaser> teasers = new ArrayList<>();
    /**
     * Display types seen so far; a type's index is its view type, and the list is never cleared,
     * so numbers stay stable across setTeasers.
     */
    private final List<String> types = new ArrayList<>();

    public DisplayTeaserAdapter(NewsActivity activity) {
        this.activity = activity;
    }

    public void setTeasers(List<DisplayTeaser> items) {
        teasers.clear();
        teasers.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String type = teasers.get(position).getDisplay().DisplayType;
        // Example: teasers of types "radar", "hourly", "radar", all with builders, get view types
        // 0, 1, 0; a type without a builder gets -1.
        if (activity.getIntentFactory().getTeaserBuilder(type) == null) return ROW;
        if (!types.contains(type)) types.add(type);
        return types.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW) {
            View view = LayoutInflater.from(activity).inflate(R.layout.display_row, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }
        // Relies on getItemViewType having already added the type, so types.get finds it.
        return activity.getIntentFactory().getTeaserBuilder(types.get(viewType)).build(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DisplayTeaser teaser = teasers.get(position);
        // Builder-made holders are DisplayTeaserHolders and get the teaser before draw; anything
        // else is a title row.
        if (holder instanceof DisplayTeaserHolder) {
            ((DisplayTeaserHolder) holder).setTeaser(teaser);
            ((DisplayTeaserHolder) holder).draw();
        } else {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(teaser.getDisplay().Name);
            // Set again on every bind, so a recycled row opens the display it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getIntentFactory().startDisplay(teaser.getDisplay());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teasers.size();
    }
}
