package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum ThumbnailDisplayMode implements WireEnum {
  AlwaysDisplayThumbnails(0);

  public static final ProtoAdapter<ThumbnailDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(ThumbnailDisplayMode.class);

  private final int value;

  ThumbnailDisplayMode(int value) {
    this.value = value;
  }

  public static ThumbnailDisplayMode fromValue(int value) {
    switch (value) {
      case 0: return AlwaysDisplayThumbnails;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
