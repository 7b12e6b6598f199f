/*
 * Wire protobuf message with four optional fields: an enum at tag 1 and three strings at tags 2 to
 * 4. Instances are immutable and are made either by the constructors or by Builder, and ADAPTER
 * encodes and decodes them. Fields not recognised on decode travel as unknownFields through
 * newBuilder and build, so they survive a rebuild. Equality and the hash cover the unknown fields
 * as well as the four fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class WeatherCentral extends Message<WeatherCentral, WeatherCentral.Builder> {
  /**
   * The adapter is built from this class's WireField annotations; each field's adapter string
   * names the ProtoAdapter used for that tag.
   */
  public static final ProtoAdapter<WeatherCentral> ADAPTER = ProtoAdapter.newMessageAdapter(WeatherCentral.class);

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor build apply these DEFAULT_ values, so a field left unset stays
   * null.
   */
  public static final WeatherCentralOnOpenSetting DEFAULT_ONOPEN = WeatherCentralOnOpenSetting.Radar;

  public static final String DEFAULT_DEFAULTOVERLAY = "";

  public static final String DEFAULT_DATADISPLAY = "";

  public static final String DEFAULT_TEASETEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.ixmeren.ns.manifest.WeatherCentralOnOpenSetting#ADAPTER"
  )
  public final WeatherCentralOnOpenSetting OnOpen;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String DefaultOverlay;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String DataDisplay;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String TeaseText;

  public WeatherCentral(WeatherCentralOnOpenSetting OnOpen, String DefaultOverlay, String DataDisplay, String TeaseText) {
    // Passing ByteString.EMPTY means a message made this way compares equal to one built with no
    // unknown fields.
    this(OnOpen, DefaultOverlay, DataDisplay, TeaseText, ByteString.EMPTY);
  }

  public WeatherCentral(WeatherCentralOnOpenSetting OnOpen, String DefaultOverlay, String DataDisplay, String TeaseText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.OnOpen = OnOpen;
    this.DefaultOverlay = DefaultOverlay;
    this.DataDisplay = DataDisplay;
    this.TeaseText = TeaseText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.OnOpen = OnOpen;
    builder.DefaultOverlay = DefaultOverlay;
    builder.DataDisplay = DataDisplay;
    builder.TeaseText = TeaseText;
    // Copying the unknown fields keeps tags this class does not declare when the message is
    // changed and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WeatherCentral)) return false;
    WeatherCentral o = (WeatherCentral) other;
    // Unknown fields are compared first, and Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(OnOpen, o.OnOpen)
        && Internal.equals(DefaultOverlay, o.DefaultOverlay)
        && Internal.equals(DataDisplay, o.DataDisplay)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. Each step
    // multiplies by 37 and adds one field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (OnOpen != null ? OnOpen.hashCode() : 0);
      result = result * 37 + (DefaultOverlay != null ? DefaultOverlay.hashCode() : 0);
      result = result * 37 + (DataDisplay != null ? DataDisplay.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WeatherCentral, Builder> {
    public WeatherCentralOnOpenSetting OnOpen;

    public String DefaultOverlay;

    public String DataDisplay;

    public String TeaseText;

    public Builder() {
    }

    public Builder OnOpen(WeatherCentralOnOpenSetting OnOpen) {
      this.OnOpen = OnOpen;
      return this;
    }

    public Builder DefaultOverlay(String DefaultOverlay) {
      this.DefaultOverlay = DefaultOverlay;
      return this;
    }

    public Builder DataDisplay(String DataDisplay) {
      this.DataDisplay = DataDisplay;
      return this;
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public WeatherCentral build() {
      // build does no checks, so every field may be null; buildUnknownFields returns what
      // addUnknownFields gathered.
      return new WeatherCentral(OnOpen, DefaultOverlay, DataDisplay, TeaseText, super.buildUnknownFields());
    }
  }
}
