package com.ixmeren.android.news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

/**
 * Keeps the standard spacing around a list's rows: on both sides, below each row and above the
 * first.
 */
public class PaddedDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public PaddedDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.set(spacing, top, spacing, spacing);
    }
}
