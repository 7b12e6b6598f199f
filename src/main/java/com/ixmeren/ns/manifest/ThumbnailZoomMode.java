package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum ThumbnailZoomMode implements WireEnum {
  AppDefaultThumbnailZoomMode(0);

  public static final ProtoAdapter<ThumbnailZoomMode> ADAPTER = ProtoAdapter.newEnumAdapter(ThumbnailZoomMode.class);

  private final int value;

  ThumbnailZoomMode(int value) {
    this.value = value;
  }

  public static ThumbnailZoomMode fromValue(int value) {
    switch (value) {
      case 0: return AppDefaultThumbnailZoomMode;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
