/*
 * Base for the gallery's rows. It holds the GalleryItem to render, and each subclass draws it in
 * draw(). getApp() reaches NewsApplication through the row view's context.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.NewsApplication;

/**
 * A GalleryAdapter row. The adapter sets the item and then calls draw().
 */
public abstract class GalleryItemHolder extends RecyclerView.ViewHolder {

  private GalleryItem item;

  public GalleryItemHolder(View itemView) {
    super(itemView);
  }

  public GalleryItem getItem() {
    return item;
  }

  /**
   * Only stores the item, with no redraw, unlike StoryListItemHolder.setItem; draw() has to follow
   * separately.
   */
  public void setItem(GalleryItem item) {
    this.item = item;
  }

  public NewsApplication getApp() {
    return NewsApplication.from(itemView.getContext());
  }

  public abstract void draw();
}
