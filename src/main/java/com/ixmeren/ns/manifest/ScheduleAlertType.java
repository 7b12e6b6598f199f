/*
 * Protobuf enum of schedule alert kinds. Each constant carries the number written on the wire, and
 * fromValue maps a number back to its constant.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScheduleAlertType implements WireEnum {
  None(0),

  RedBar(1),

  PushNotifcation(2);

  public static final ProtoAdapter<ScheduleAlertType> ADAPTER = ProtoAdapter.newEnumAdapter(ScheduleAlertType.class);

  private final int value;

  ScheduleAlertType(int value) {
    this.value = value;
  }

  public static ScheduleAlertType fromValue(int value) {
    switch (value) {
      case 0: return None;
      case 1: return RedBar;
      case 2: return PushNotifcation;
      // Numbers outside 0 to 2 give null rather than an exception, so callers must handle null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
