/*
 * Immutable Wire protobuf message holding seven boolean flags, one per weekday, with tags 1 to 7
 * running from Sunday to Saturday. Messages come from the constructors, Builder.build() or ADAPTER
 * decoding, and newBuilder() copies every flag and the unknown fields back into a Builder. No
 * field is ever filled with its DEFAULT_ value, so an unset day stays null, distinct from an
 * explicit false, until a reader applies the default.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ReccuringSettings extends Message<ReccuringSettings, ReccuringSettings.Builder> {
  /**
   * Wire's reflective adapter reads the annotations and uses Builder. The tag number on each day
   * is its identity on the wire, so reordering the tags would swap days in data already encoded.
   */
  public static final ProtoAdapter<ReccuringSettings> ADAPTER = ProtoAdapter.newMessageAdapter(ReccuringSettings.class);

  private static final long serialVersionUID = 0L;

  /**
   * All seven defaults are false, so a reader applying them treats an unset day as not selected.
   */
  public static final Boolean DEFAULT_SUNDAY = false;

  public static final Boolean DEFAULT_MONDAY = false;

  public static final Boolean DEFAULT_TUESDAY = false;

  public static final Boolean DEFAULT_WEDNESDAY = false;

  public static final Boolean DEFAULT_THURSDAY = false;

  public static final Boolean DEFAULT_FRIDAY = false;

  public static final Boolean DEFAULT_SATURDAY = false;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 1
  )
  public final Boolean Sunday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean Monday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean Tuesday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 4
  )
  public final Boolean Wednesday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 5
  )
  public final Boolean Thursday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
  )
  public final Boolean Friday;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean Saturday;

  public ReccuringSettings(Boolean Sunday, Boolean Monday, Boolean Tuesday, Boolean Wednesday, Boolean Thursday, Boolean Friday, Boolean Saturday) {
    // Hand-built messages start with no unknown fields.
    this(Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, ByteString.EMPTY);
  }

  public ReccuringSettings(Boolean Sunday, Boolean Monday, Boolean Tuesday, Boolean Wednesday, Boolean Thursday, Boolean Friday, Boolean Saturday, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Sunday = Sunday;
    this.Monday = Monday;
    this.Tuesday = Tuesday;
    this.Wednesday = Wednesday;
    this.Thursday = Thursday;
    this.Friday = Friday;
    this.Saturday = Saturday;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Sunday = Sunday;
    builder.Monday = Monday;
    builder.Tuesday = Tuesday;
    builder.Wednesday = Wednesday;
    builder.Thursday = Thursday;
    builder.Friday = Friday;
    builder.Saturday = Saturday;
    // Keeps unrecognised data from decoding, so it survives a rebuild and re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReccuringSettings)) return false;
    ReccuringSettings o = (ReccuringSettings) other;
    // Unknown fields count toward equality. Internal.equals treats two nulls as equal, so an unset
    // day matches only another unset day, not false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Sunday, o.Sunday)
        && Internal.equals(Monday, o.Monday)
        && Internal.equals(Tuesday, o.Tuesday)
        && Internal.equals(Wednesday, o.Wednesday)
        && Internal.equals(Thursday, o.Thursday)
        && Internal.equals(Friday, o.Friday)
        && Internal.equals(Saturday, o.Saturday);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, and zero means not yet computed. This is
    // sound because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 plus the flag's hash. A Boolean hashes true as 1231 and false as
      // 1237, while null adds 0, so true, false and unset all hash differently.
      result = result * 37 + (Sunday != null ? Sunday.hashCode() : 0);
      result = result * 37 + (Monday != null ? Monday.hashCode() : 0);
      result = result * 37 + (Tuesday != null ? Tuesday.hashCode() : 0);
      result = result * 37 + (Wednesday != null ? Wednesday.hashCode() : 0);
      result = result * 37 + (Thursday != null ? Thursday.hashCode() : 0);
      result = result * 37 + (Friday != null ? Friday.hashCode() : 0);
      result = result * 37 + (Saturday != null ? Saturday.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ReccuringSettings, Builder> {
    public Boolean Sunday;

    public Boolean Monday;

    public Boolean Tuesday;

    public Boolean Wednesday;

    public Boolean Thursday;

    public Boolean Friday;

    public Boolean Saturday;

    /**
     * There are no list fields to prepare, so every flag starts null.
     */
    public Builder() {
    }

    public Builder Sunday(Boolean Sunday) {
      this.Sunday = Sunday;
      return this;
    }

    public Builder Monday(Boolean Monday) {
      this.Monday = Monday;
      return this;
    }

    public Builder Tuesday(Boolean Tuesday) {
      this.Tuesday = Tuesday;
      return this;
    }

    public Builder Wednesday(Boolean Wednesday) {
      this.Wednesday = Wednesday;
      return this;
    }

    public Builder Thursday(Boolean Thursday) {
      this.Thursday = Thursday;
      return this;
    }

    public Builder Friday(Boolean Friday) {
      this.Friday = Friday;
      return this;
    }

    public Builder Saturday(Boolean Saturday) {
      this.Saturday = Saturday;
      return this;
    }

    @Override
    public ReccuringSettings build() {
      // Any day never set on the builder is passed as null, not false.
      return new ReccuringSettings(Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, super.buildUnknownFields());
    }
  }
}
