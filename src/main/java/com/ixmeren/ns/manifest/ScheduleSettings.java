/*
 * Immutable Wire protobuf message for a schedule: a message text, an alert kind, a time-zone
 * offset in minutes and a nested ReccuringSettings message of weekday flags. It is built through
 * the constructors, Builder.build() or ADAPTER decoding, and newBuilder() copies the fields and
 * unknown fields back into a Builder. The DEFAULT_ constants are not applied here, so an unset
 * field stays null.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ScheduleSettings extends Message<ScheduleSettings, ScheduleSettings.Builder> {
  /**
   * Created by reflection over the annotated fields. Tag numbers define the wire format and must
   * not change once data has been written.
   */
  public static final ProtoAdapter<ScheduleSettings> ADAPTER = ProtoAdapter.newMessageAdapter(ScheduleSettings.class);

  private static final long serialVersionUID = 0L;

  /**
   * Readers who apply the defaults get no alert, a zero offset and an empty message when those
   * fields are unset.
   */
  public static final ScheduleAlertType DEFAULT_ALERTTYPE = ScheduleAlertType.None;

  public static final Integer DEFAULT_TIMEZONEOFFSETMINUTES = 0;

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Message;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.ScheduleAlertType#ADAPTER",
      tag = 2
  )
  public final ScheduleAlertType AlertType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer TimeZoneOffsetMinutes;

  /**
   * A nested message encoded through ReccuringSettings.ADAPTER. It is held by reference, which is
   * fine because that message is itself immutable.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ReccuringSettings#ADAPTER",
      tag = 4
  )
  public final ReccuringSettings RecurringSettings;

  public ScheduleSettings(String Message, ScheduleAlertType AlertType, Integer TimeZoneOffsetMinutes, ReccuringSettings RecurringSettings) {
    // Hand-built messages start with no unknown fields.
    this(Message, AlertType, TimeZoneOffsetMinutes, RecurringSettings, ByteString.EMPTY);
  }

  public ScheduleSettings(String Message, ScheduleAlertType AlertType, Integer TimeZoneOffsetMinutes, ReccuringSettings RecurringSettings, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Message = Message;
    this.AlertType = AlertType;
    this.TimeZoneOffsetMinutes = TimeZoneOffsetMinutes;
    this.RecurringSettings = RecurringSettings;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Message = Message;
    builder.AlertType = AlertType;
    builder.TimeZoneOffsetMinutes = TimeZoneOffsetMinutes;
    builder.RecurringSettings = RecurringSettings;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ScheduleSettings)) return false;
    ScheduleSettings o = (ScheduleSettings) other;
    // Unknown fields take part in equality, and the nested message is compared with its own
    // equals, so two schedules match only if every weekday flag matches too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Message, o.Message)
        && Internal.equals(AlertType, o.AlertType)
        && Internal.equals(TimeZoneOffsetMinutes, o.TimeZoneOffsetMinutes)
        && Internal.equals(RecurringSettings, o.RecurringSettings);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with zero meaning not yet computed. Each
    // step is result * 37 plus the field's hash, with null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Message != null ? Message.hashCode() : 0);
      result = result * 37 + (AlertType != null ? AlertType.hashCode() : 0);
      result = result * 37 + (TimeZoneOffsetMinutes != null ? TimeZoneOffsetMinutes.hashCode() : 0);
      // Uses the nested message's own cached hash, so its weekday flags feed into this value.
      result = result * 37 + (RecurringSettings != null ? RecurringSettings.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ScheduleSettings, Builder> {
    public String Message;

    public ScheduleAlertType AlertType;

    public Integer TimeZoneOffsetMinutes;

    public ReccuringSettings RecurringSettings;

    /**
     * With no list fields to prepare, every field starts null.
     */
    public Builder() {
    }

    public Builder Message(String Message) {
      this.Message = Message;
      return this;
    }

    public Builder AlertType(ScheduleAlertType AlertType) {
      this.AlertType = AlertType;
      return this;
    }

    public Builder TimeZoneOffsetMinutes(Integer TimeZoneOffsetMinutes) {
      this.TimeZoneOffsetMinutes = TimeZoneOffsetMinutes;
      return this;
    }

    public Builder RecurringSettings(ReccuringSettings RecurringSettings) {
      this.RecurringSettings = RecurringSettings;
      return this;
    }

    @Override
    public ScheduleSettings build() {
      // Unset fields pass through as null, and unknown fields gathered on the builder are attached
      // to the new message.
      return new ScheduleSettings(Message, AlertType, TimeZoneOffsetMinutes, RecurringSettings, super.buildUnknownFields());
    }
  }
}
