/*
 * Immutable Wire message carrying the service URL for a closings display; it follows the same
 * build, newBuilder and equality pattern as the other manifest messages.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ClosingsSettings extends Message<ClosingsSettings, ClosingsSettings.Builder> {
  public static final ProtoAdapter<ClosingsSettings> ADAPTER = ProtoAdapter.newMessageAdapter(ClosingsSettings.class);

  private static final long serialVersionUID = 0L;

  /**
   * Schema default; an absent ServiceUrl stays null, not this empty string.
   */
  public static final String DEFAULT_SERVICEURL = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String ServiceUrl;

  public ClosingsSettings(String ServiceUrl) {
    this(ServiceUrl, ByteString.EMPTY);
  }

  public ClosingsSettings(String ServiceUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ServiceUrl = ServiceUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ServiceUrl = ServiceUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClosingsSettings)) return false;
    ClosingsSettings o = (ClosingsSettings) other;
    // Compared null-safely through Internal.equals, and unknown fields must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ServiceUrl, o.ServiceUrl);
  }

  @Override
  public int hashCode() {
    // With no unknown fields, both a null and an empty URL hash to 1 * 37 + 0 = 37; equals still
    // tells them apart.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ServiceUrl != null ? ServiceUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ClosingsSettings, Builder> {
    public String ServiceUrl;

    public Builder() {
    }

    public Builder ServiceUrl(String ServiceUrl) {
      this.ServiceUrl = ServiceUrl;
      return this;
    }

    @Override
    public ClosingsSettings build() {
      // Attaches the unknown fields collected in the builder, so a newBuilder-then-build copy
      // keeps them.
      return new ClosingsSettings(ServiceUrl, super.buildUnknownFields());
    }
  }
}
