package com.ixmeren.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

/**
 * Leaves the standard spacing after the last item of a horizontal list, so it does not end flush
 * with the edge.
 */
public class HLastItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HLastItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
