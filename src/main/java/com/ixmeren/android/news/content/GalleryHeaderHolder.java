/*
 * Header row of the gallery grid: shows the section title and the image count, so a count of 12
 * becomes "12 Photos", and keeps the grid toggle hidden.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class GalleryHeaderHolder extends GalleryItemHolder {

  @BindView(R.id.page_title) TextView pageTitle;
  @BindView(R.id.slide_count) TextView slideCount;
  @BindView(R.id.grid_toggle) View gridToggle;

  public GalleryHeaderHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void draw() {
    pageTitle.setText(getItem().pageTitle);
    slideCount.setText(getItem().slideCount + " Photos");

    // Hidden on every draw, so the toggle never shows in this header.
    gridToggle.setVisibility(View.GONE);
  }
}
