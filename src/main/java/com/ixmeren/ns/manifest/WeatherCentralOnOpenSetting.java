package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Only the constant the app names is listed; any other number reads as null.
 */
public enum WeatherCentralOnOpenSetting implements WireEnum {
  Radar(0);

  public static final ProtoAdapter<WeatherCentralOnOpenSetting> ADAPTER = ProtoAdapter.newEnumAdapter(WeatherCentralOnOpenSetting.class);

  private final int value;

  WeatherCentralOnOpenSetting(int value) {
    this.value = value;
  }

  public static WeatherCentralOnOpenSetting fromValue(int value) {
    switch (value) {
      case 0: return Radar;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
