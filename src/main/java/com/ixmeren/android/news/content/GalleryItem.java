package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.ImageTeaser;

/**
 * One row of a GalleryAdapter. position is the gallery index a tap opens; it stays null on rows
 * that open nothing (header, footer).
 */
public class GalleryItem {

  public enum Type { HEADER, TILE, FOOTER, TEASER, END }

  public Type type;
  public String pageTitle;
  public int slideCount;
  public ImageTeaser teaser;
  public String feedConfig;
  public Integer position;
}
