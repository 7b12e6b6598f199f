package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum DetailImageDisplayMode implements WireEnum {
  DisplayStoryImage(0);

  public static final ProtoAdapter<DetailImageDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(DetailImageDisplayMode.class);

  private final int value;

  DetailImageDisplayMode(int value) {
    this.value = value;
  }

  public static DetailImageDisplayMode fromValue(int value) {
    switch (value) {
      case 0: return DisplayStoryImage;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
