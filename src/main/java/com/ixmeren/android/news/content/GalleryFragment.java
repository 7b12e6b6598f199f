/*
 * Shows a gallery's contents as a staggered grid. After the host activity reports ready, draw
 * rebuilds the adapter with a header, one tile per image and a footer. Tapping a tile moves the
 * activity to that slide. Views are bound in onCreateView and released in onDestroyView.
 */
package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;

import java.util.HashSet;
import java.util.Set;

public class GalleryFragment extends NewsFragment<GalleryActivity>
  implements GalleryAdapter.OnItemClickListener {

  @BindView(R.id.recycler) RecyclerView recycler;

  private Set<ApiRequestKey> pending = new HashSet<>();
  private GalleryAdapter adapter;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gallery_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);

    adapter = new GalleryAdapter(getNewsActivity());
    adapter.setOnItemClickListener(this);

    // Set the LayoutManager for the RecyclerView
    AdaptingStaggeredGridLayoutManager layout = new AdaptingStaggeredGridLayoutManager(
      getNewsActivity(), AdaptingStaggeredGridLayoutManager.GALLERY_COLUMN_BULIDER);

    recycler.setLayoutManager(layout);
    recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
    recycler.setAdapter(adapter);

    return view;
  }

  @Override
  public void onItemClick(GalleryItem item) {
    // draw sets a position only on tiles; items without one are ignored here.
    if (item.position != null) {
      getNewsActivity().goToPosition(item.position);
    }
  }

  /**
   * Example: with 3 images the adapter ends up with 5 items: the header, tiles at positions 0 to
   * 2, then the footer. Clearing first keeps repeated onReady calls from stacking copies.
   */
  private void draw() {

    adapter.clear();
    String feedConfig = getNewsActivity().getFeedConfig();

    GalleryItem headerItem = new GalleryItem();
    headerItem.type = GalleryItem.Type.HEADER;
    headerItem.pageTitle = getNewsActivity().getSectionTitle();
    headerItem.slideCount = getNewsActivity().getImageCount();
    adapter.add(headerItem);

    for (int i=0; i< getNewsActivity().getImageCount(); i++) {
      // A media item without an image still gets a tile, with a null teaser, which
      // GalleryTileHolder leaves undrawn.
      ImageTeaser teaser = getNewsActivity().getMediaItem(i).image;

      GalleryItem item = new GalleryItem();
      item.type = GalleryItem.Type.TILE;
      item.teaser = teaser;
      item.feedConfig = feedConfig;
      item.pageTitle = getNewsActivity().getSectionTitle();
      item.position = i;
      adapter.add(item);
    }

    GalleryItem footerItem = new GalleryItem();
    footerItem.type = GalleryItem.Type.FOOTER;
    adapter.add(footerItem);

    // Announces this fragment on the app's event bus once its list is built.
    getApp().getBus().post(this);
  }

  @Override
  public void onReady() {
    super.onReady();
    draw();
  }

  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  /**
   * Always reports loaded, since its content comes from the activity rather than from its own
   * request.
   */
  @Override
  public boolean isLoaded() {
    return true;
  }

}
