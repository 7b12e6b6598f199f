package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum StoryDisplayMode implements WireEnum {
  AppDefaultStoryDisplayMode(0);

  public static final ProtoAdapter<StoryDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(StoryDisplayMode.class);

  private final int value;

  StoryDisplayMode(int value) {
    this.value = value;
  }

  public static StoryDisplayMode fromValue(int value) {
    switch (value) {
      case 0: return AppDefaultStoryDisplayMode;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
