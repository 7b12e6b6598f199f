package com.ixmeren.android.news.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A vertical staggered grid whose column count its ColumnBuilder picks from the screen width
 * (in dp) when the layout is created, so a rotation or a wider screen gets more columns.
 */
public class AdaptingStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

  public interface ColumnBuilder {
    int getColumnCount(int widthDp);
  }

  /**
   * Gallery grid: 2 columns on a phone in portrait, one more per further 300 dp.
   */
  public static final ColumnBuilder GALLERY_COLUMN_BULIDER = new ColumnBuilder() {
    @Override
    public int getColumnCount(int widthDp) {
      return Math.max(2, widthDp / 300 + 1);
    }
  };

  public AdaptingStaggeredGridLayoutManager(Context context, ColumnBuilder builder) {
    super(builder.getColumnCount(context.getResources().getConfiguration().screenWidthDp), VERTICAL);
  }
}
