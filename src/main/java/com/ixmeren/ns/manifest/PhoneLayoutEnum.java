package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum PhoneLayoutEnum implements WireEnum {
  PhoneLayoutTiles(0);

  public static final ProtoAdapter<PhoneLayoutEnum> ADAPTER = ProtoAdapter.newEnumAdapter(PhoneLayoutEnum.class);

  private final int value;

  PhoneLayoutEnum(int value) {
    this.value = value;
  }

  public static PhoneLayoutEnum fromValue(int value) {
    switch (value) {
      case 0: return PhoneLayoutTiles;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
