/*
 * Grid tile for one gallery image: draws the device-fit image and the title from the bound item's
 * teaser.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class GalleryTileHolder extends GalleryItemHolder {

  @BindView(R.id.image) ImageView image;
  @BindView(R.id.title) TextView title;

  public GalleryTileHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void draw() {

    // Tiles whose media item had no image carry a null teaser; they are skipped here and keep
    // whatever the recycled view last showed.
    if (getItem() == null || getItem().teaser == null) return;

    String url = getApp().getApi().getDeviceFitUrlForImage(
      getItem().feedConfig, getItem().teaser);

    ViewUtil.assignImage(image, null, url);
    title.setText(getItem().teaser.getTitle());
  }
}
