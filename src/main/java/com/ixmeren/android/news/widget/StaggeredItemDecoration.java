package com.ixmeren.android.news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

/**
 * Even gutters in a staggered grid: half the gallery spacing on every side of every item.
 */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

  private final int half;

  public StaggeredItemDecoration(Context context) {
    half = context.getResources().getDimensionPixelSize(R.dimen.gallery_spacing) / 2;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(half, half, half, half);
  }
}
