/*
 * A Wire protobuf message with one optional string at tag 1; the adapter built from the class
 * reads and writes it through its @WireField annotation, and any other tags met while decoding
 * travel along as unknown fields through the builder and back. Equality and the cached hash cover
 * both the string and those unknown bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * DefaultRadarOverlay names a radar overlay: Radar, Futurecast or Satellite.
 */
public final class WeatherCentralV2 extends Message<WeatherCentralV2, WeatherCentralV2.Builder> {
  public static final ProtoAdapter<WeatherCentralV2> ADAPTER = ProtoAdapter.newMessageAdapter(WeatherCentralV2.class);

  private static final long serialVersionUID = 0L;

  /**
   * Stated default for tag 1; decoding leaves the field null when the tag is absent instead of
   * assigning this value.
   */
  public static final String DEFAULT_DEFAULTRADAROVERLAY = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String DefaultRadarOverlay;

  public WeatherCentralV2(String DefaultRadarOverlay) {
    this(DefaultRadarOverlay, ByteString.EMPTY);
  }

  public WeatherCentralV2(String DefaultRadarOverlay, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.DefaultRadarOverlay = DefaultRadarOverlay;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.DefaultRadarOverlay = DefaultRadarOverlay;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WeatherCentralV2)) return false;
    WeatherCentralV2 o = (WeatherCentralV2) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(DefaultRadarOverlay, o.DefaultRadarOverlay);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the field inherited from Message, where 0 means not yet computed, so a
    // hash that works out to exactly 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (DefaultRadarOverlay != null ? DefaultRadarOverlay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WeatherCentralV2, Builder> {
    public String DefaultRadarOverlay;

    public Builder() {
    }

    public Builder DefaultRadarOverlay(String DefaultRadarOverlay) {
      this.DefaultRadarOverlay = DefaultRadarOverlay;
      return this;
    }

    @Override
    public WeatherCentralV2 build() {
      // Builds with whatever unknown bytes were added, so a message rebuilt through newBuilder
      // keeps the tags it does not declare.
      return new WeatherCentralV2(DefaultRadarOverlay, super.buildUnknownFields());
    }
  }
}
