/*
 * Backs two lists of GalleryItem rows, a staggered gallery grid and a teaser strip. Items are
 * appended one by one with add, and each row's Type ordinal is its view type. onCreateViewHolder
 * builds the holder and layout for that type, and onBindViewHolder sets the item before draw. Taps
 * on any row reach the listener set with setOnItemClickListener; it is read on each tap, so it can
 * be set or replaced at any time.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the gallery grid (HEADER, TILE, FOOTER) and of the teaser strip (TEASER, END). The list
 * notifies itself on clear() and add(); a tap on any row goes to the OnItemClickListener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryItemHolder> {

  public interface OnItemClickListener {
    void onItemClick(GalleryItem item);
  }

  private final LayoutInflater inflater;
  private final List<GalleryItem> items = new ArrayList<>();
  /**
   * May stay null, in which case taps are ignored.
   */
  private OnItemClickListener listener;

  public GalleryAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public void add(GalleryItem item) {
    items.add(item);
    // Only the new last position is announced; for example, adding a third item inserts position
    // 2, so earlier rows are not rebound.
    notifyItemInserted(items.size() - 1);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The Type ordinal goes out as the view type and is turned back into the Type with values() in
    // onCreateViewHolder.
    return items.get(position).type.ordinal();
  }

  @Override
  public GalleryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    GalleryItem.Type type = GalleryItem.Type.values()[viewType];
    final GalleryItemHolder holder;

    switch (type) {
      case HEADER:
        holder = new GalleryHeaderHolder(inflater.inflate(R.layout.gallery_header, parent, false));
        break;
      case TILE:
        holder = new GalleryTileHolder(inflater.inflate(R.layout.gallery_tile, parent, false));
        break;
      case TEASER:
        holder = new GalleryTileHolder(inflater.inflate(R.layout.gallery_teaser, parent, false));
        break;
      case END:
        holder = new EndHolder(inflater.inflate(R.layout.gallery_end, parent, false));
        break;
      default:
        // FOOTER, and any type not named above, gets the footer layout and a holder that draws
        // nothing.
        holder = new FooterHolder(inflater.inflate(R.layout.gallery_footer, parent, false));
        break;
    }

    // In the staggered grid the header and footer span every column.
    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
    // Only rows laid out by a StaggeredGridLayoutManager are touched. There, TILE, TEASER and END
    // rows are set to a single column, while header and footer span the grid.
    if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
      ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(
        type == GalleryItem.Type.HEADER || type == GalleryItem.Type.FOOTER);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The item is null until the holder is first bound.
        if (listener != null && holder.getItem() != null) {
          listener.onItemClick(holder.getItem());
        }
      }
    });

    return holder;
  }

  @Override
  public void onBindViewHolder(GalleryItemHolder holder, int position) {
    holder.setItem(items.get(position));
    holder.draw();
  }

  /**
   * Closes the grid; it shows nothing.
   */
  static class FooterHolder extends GalleryItemHolder {
    FooterHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void draw() {
    }
  }

  /**
   * Last tile of the teaser strip: the next image under the gallery's photo count.
   */
  static class EndHolder extends GalleryItemHolder {
    private final ImageView image;
    private final TextView count;

    EndHolder(View itemView) {
      super(itemView);
      image = (ImageView) itemView.findViewById(R.id.image);
      count = (TextView) itemView.findViewById(R.id.count);
    }

    @Override
    public void draw() {
      // slideCount is joined into the label; for example, 24 gives "24 Photos".
      count.setText(getItem().slideCount + " Photos");

      // The image URL is fitted to the device for the gallery's feed config and is requested only
      // when a teaser image is set.
      if (getItem().teaser != null) {
        ViewUtil.assignImage(image, null,
          getApp().getApi().getDeviceFitUrlForImage(getItem().feedConfig, getItem().teaser));
      }
    }
  }
}
