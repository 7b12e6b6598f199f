/*
 * A Wire protobuf message with no declared fields: decoding keeps the whole payload as unknown
 * fields, and equality, hashing and the newBuilder and build round trip all work on those bytes
 * alone, so a rebuilt copy carries the same payload.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * No field of this message is read by the app; its bytes are kept as unknown fields.
 */
public final class TeaseImageInfo extends Message<TeaseImageInfo, TeaseImageInfo.Builder> {
  public static final ProtoAdapter<TeaseImageInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TeaseImageInfo.class);

  private static final long serialVersionUID = 0L;

  public TeaseImageInfo() {
    this(ByteString.EMPTY);
  }

  public TeaseImageInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the kept bytes into the builder so build() hands them back; without this a rebuilt
    // message would lose its whole payload.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeaseImageInfo)) return false;
    return unknownFields().equals(((TeaseImageInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Hashes the unknown bytes on every call instead of caching the result in the inherited hash
    // field.
    return unknownFields().hashCode();
  }

  public static final class Builder extends Message.Builder<TeaseImageInfo, Builder> {
    public Builder() {
    }

    @Override
    public TeaseImageInfo build() {
      return new TeaseImageInfo(super.buildUnknownFields());
    }
  }
}
