package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum AdInjectionDisplayPlacement implements WireEnum {
  DoNotDisplayAd(0);

  public static final ProtoAdapter<AdInjectionDisplayPlacement> ADAPTER = ProtoAdapter.newEnumAdapter(AdInjectionDisplayPlacement.class);

  private final int value;

  AdInjectionDisplayPlacement(int value) {
    this.value = value;
  }

  public static AdInjectionDisplayPlacement fromValue(int value) {
    switch (value) {
      case 0: return DoNotDisplayAd;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
