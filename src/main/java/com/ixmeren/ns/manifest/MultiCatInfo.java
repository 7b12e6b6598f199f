/*
 * Wire message with no declared fields: decoding keeps every byte it reads as unknown fields, and
 * equality and hashing depend on those bytes alone.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * No field of this message is read by the app; its bytes are kept as unknown fields.
 */
public final class MultiCatInfo extends Message<MultiCatInfo, MultiCatInfo.Builder> {
  public static final ProtoAdapter<MultiCatInfo> ADAPTER = ProtoAdapter.newMessageAdapter(MultiCatInfo.class);

  private static final long serialVersionUID = 0L;

  public MultiCatInfo() {
    this(ByteString.EMPTY);
  }

  public MultiCatInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MultiCatInfo)) return false;
    return unknownFields().equals(((MultiCatInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached in the inherited field, unlike the other manifest messages; the value comes
    // straight from the unknown bytes.
    return unknownFields().hashCode();
  }

  public static final class Builder extends Message.Builder<MultiCatInfo, Builder> {
    public Builder() {
    }

    @Override
    public MultiCatInfo build() {
      // Keeps whatever unknown fields were added, so newBuilder then build gives an equal message.
      return new MultiCatInfo(super.buildUnknownFields());
    }
  }
}
