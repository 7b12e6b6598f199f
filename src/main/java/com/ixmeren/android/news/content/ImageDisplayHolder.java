/*
 * Renders an image display teaser in a feed. It shows a colored header with the display name, then
 * either one large image or a horizontal strip of up to three thumbnails plus an end tile. Items
 * come from the display itself or, when it has none and names a feed config, from a channel
 * request whose result arrives through onChannelLoaded. The header, the single image and the strip
 * items all start the gallery intent, and strip items add their start position.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ImageDisplayHolder extends DisplayTeaserHolder implements GalleryAdapter.OnItemClickListener {

  @BindView(R.id.header) View header;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.single) View single;
  @BindView(R.id.single_title) TextView singleTitle;
  @BindView(R.id.single_image) ImageView singleImage;
  @BindView(R.id.multiple) View multiple;
  @BindView(R.id.arrow) TextView arrow;
  @BindView(R.id.recycler) RecyclerView recycler;

  private GalleryAdapter adapter;
  /**
   * Key of the outstanding channel request, or null when there is none; used to pick this holder's
   * own result off the bus.
   */
  private ApiRequestKey pending;
  private String feedConfig;

  public static class Builder extends DisplayTeaserHolderBuilderBase {
    public Builder() {
      // Registers this holder under the display type name together with its layout.
      super("ImageDisplay", R.layout.image_display_holder);
    }

    @Override
    protected ImageDisplayHolder buildHolder(View itemView) {
      return new ImageDisplayHolder(itemView);
    }
  }

  public ImageDisplayHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    adapter = new GalleryAdapter(getNewsActivity());
    adapter.setOnItemClickListener(this);

    RecyclerView.LayoutManager layout = new LinearLayoutManager(
      getNewsActivity(), LinearLayoutManager.HORIZONTAL, false);
    recycler.setLayoutManager(layout);
    recycler.setAdapter(adapter);

    // The header and the single image open the gallery at its start.
    View.OnClickListener open = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getNewsActivity().startActivity(prepareIntent());
      }
    };
    header.setOnClickListener(open);
    single.setOnClickListener(open);
  }

  @Override
  public void onItemClick(GalleryItem item) {
    Intent intent = prepareIntent();
    if (item.position != null) {
      // The extra is omitted for items without a position, so the gallery opens at its default.
      intent.putExtra("com.ixmeren.android.news.app.INITIAL_POSITION", item.position);
    }
    getNewsActivity().startActivity(intent);
  }

  @Override
  public void draw() {

    header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
    title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
    arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());

    title.setText(getTeaser().getDisplay().Name);

    adapter.clear();
    feedConfig = getTeaser().getDisplay().FeedConfig;

    List<GalleryActivity.MediaItem> teasers = GalleryActivity.galleryItemsFromDisplay(getApp(), getTeaser().getDisplay());
    // Display content wins; a channel is loaded only when the display lists no items and has a
    // feed config.
    if (!teasers.isEmpty()) {
      loadItems(teasers);
    } else if (feedConfig != null) {
      pending = getApp().getApi().loadChannel(feedConfig, true);
    } else {
      loadItems(GalleryActivity.galleryItemsFromDisplay(getApp(), getTeaser().getDisplay()));
    }

  }

  @Subscribe
  public void onChannelLoaded(MalcolmChannelRequestResult result) {
    // Results for other requests are ignored, and clearing pending drops any repeat of this one. A
    // failure is logged and leaves the strip empty.
    if (result.getKey().equals(pending)) {
      pending = null;
      if (result.isSuccessful()) {
        List<GalleryActivity.MediaItem> teasers = GalleryActivity.galleryItemsFromChannel(getApp(), result.getResponseValue());
        loadItems(teasers);
      } else {
        LOG.e("Error loading channel", result.getLocalError());
      }
    }
  }

  /**
   * Drops media items that have no image, so stream-only items never appear in the strip.
   */
  public void loadItems(List<GalleryActivity.MediaItem> mediaItems) {
    // strip out streams
    List<ImageTeaser> images = new ArrayList<>();
    for (GalleryActivity.MediaItem item : mediaItems) {
      if (item.image != null) images.add(item.image);
    }

    loadImageTeasers(images);
  }

  public void loadImageTeasers(List<ImageTeaser> images) {

    // Example: 7 images give teaser tiles at positions 0, 1 and 2, then an end tile showing image
    // 3 at position 3, each with slide count 7. With 2 images there is no end tile.
    adapter.clear();

    int position = 0;
    int max = 3;

    // First 3
    for (ImageTeaser item : images) {
      GalleryItem galleryItem = new GalleryItem();
      galleryItem.type = GalleryItem.Type.TEASER;
      galleryItem.teaser = item;
      galleryItem.feedConfig = feedConfig;
      galleryItem.position = position++;
      galleryItem.slideCount = images.size();
      adapter.add(galleryItem);

      // Only first 3
      if (position >= max) break;
    }


    if (position < images.size() && position >= 0) {
      GalleryItem galleryItem = new GalleryItem();
      galleryItem.type = GalleryItem.Type.END;
      galleryItem.teaser = images.get(position);
      galleryItem.feedConfig = feedConfig;
      galleryItem.position = position;
      galleryItem.slideCount = images.size();
      adapter.add(galleryItem);
    }

    // Exactly one image switches to the single layout, using its raw URL and caption; zero or
    // several images show the strip.
    if (images.size() == 1) {
      single.setVisibility(View.VISIBLE);
      multiple.setVisibility(View.GONE);
      ViewUtil.assignText(singleTitle, images.get(0).getCaption());
      ViewUtil.assignImage(singleImage, null, images.get(0).getUrl());
    }
    else {
      single.setVisibility(View.GONE);
      multiple.setVisibility(View.VISIBLE);
    }


    // Announces this holder on the app's event bus after its items are set.
    getApp().getBus().post(this);
  }


}
