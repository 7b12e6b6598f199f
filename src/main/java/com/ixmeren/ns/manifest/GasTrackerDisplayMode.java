package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum GasTrackerDisplayMode implements WireEnum {
  MapAndList(0);

  public static final ProtoAdapter<GasTrackerDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(GasTrackerDisplayMode.class);

  private final int value;

  GasTrackerDisplayMode(int value) {
    this.value = value;
  }

  public static GasTrackerDisplayMode fromValue(int value) {
    switch (value) {
      case 0: return MapAndList;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
