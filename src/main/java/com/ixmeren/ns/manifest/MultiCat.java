/*
 * Immutable Wire protobuf message for a multi-category setting: a repeated list of MultiCatInfo
 * metadata entries plus an ad placement, a tile flag, a phone layout and a tease text. Values
 * enter through the constructors, Builder.build() or ADAPTER decoding, and newBuilder() copies
 * them, unknown fields included, back into an editable Builder. This code never applies the
 * DEFAULT_ constants, so an unset scalar stays null, and anyone wanting DoNotDisplayAd, false,
 * PhoneLayoutTiles or the empty string must read them from these constants.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class MultiCat extends Message<MultiCat, MultiCat.Builder> {
  /**
   * Built by reflection over the annotated fields and Builder. Tag numbers fix the wire format, so
   * renumbering one breaks data already encoded.
   */
  public static final ProtoAdapter<MultiCat> ADAPTER = ProtoAdapter.newMessageAdapter(MultiCat.class);

  private static final long serialVersionUID = 0L;

  public static final AdInjectionDisplayPlacement DEFAULT_ADPOSITION = AdInjectionDisplayPlacement.DoNotDisplayAd;

  public static final Boolean DEFAULT_USEDISPLAYTILE = false;

  public static final PhoneLayoutEnum DEFAULT_PHONELAYOUT = PhoneLayoutEnum.PhoneLayoutTiles;

  public static final String DEFAULT_TEASETEXT = "";

  @WireField(
      adapter = "com.ixmeren.ns.manifest.MultiCatInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<MultiCatInfo> Metadata;

  /**
   * Enum-typed fields decode through the enum's own ADAPTER named in the annotation, not a scalar
   * adapter.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.AdInjectionDisplayPlacement#ADAPTER",
      tag = 2
  )
  public final AdInjectionDisplayPlacement AdPosition;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean UseDisplayTile;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.PhoneLayoutEnum#ADAPTER",
      tag = 4
  )
  public final PhoneLayoutEnum PhoneLayout;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String TeaseText;

  public MultiCat(List<MultiCatInfo> Metadata, AdInjectionDisplayPlacement AdPosition, Boolean UseDisplayTile, PhoneLayoutEnum PhoneLayout, String TeaseText) {
    this(Metadata, AdPosition, UseDisplayTile, PhoneLayout, TeaseText, ByteString.EMPTY);
  }

  public MultiCat(List<MultiCatInfo> Metadata, AdInjectionDisplayPlacement AdPosition, Boolean UseDisplayTile, PhoneLayoutEnum PhoneLayout, String TeaseText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Kept as an immutable copy, so later changes to the caller's list do not reach this message,
    // and the field is always set.
    this.Metadata = Internal.immutableCopyOf("Metadata", Metadata);
    this.AdPosition = AdPosition;
    this.UseDisplayTile = UseDisplayTile;
    this.PhoneLayout = PhoneLayout;
    this.TeaseText = TeaseText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so edits through the builder cannot alter this message.
    builder.Metadata = Internal.copyOf("Metadata", Metadata);
    builder.AdPosition = AdPosition;
    builder.UseDisplayTile = UseDisplayTile;
    builder.PhoneLayout = PhoneLayout;
    builder.TeaseText = TeaseText;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MultiCat)) return false;
    MultiCat o = (MultiCat) other;
    // Unknown fields take part in equality. Metadata is compared directly since the constructor
    // always sets it, while the nullable fields go through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Metadata.equals(o.Metadata)
        && Internal.equals(AdPosition, o.AdPosition)
        && Internal.equals(UseDisplayTile, o.UseDisplayTile)
        && Internal.equals(PhoneLayout, o.PhoneLayout)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached value in the inherited hashCode field as not yet computed. Each step
    // is result * 37 plus the field's hash, with null adding 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Metadata.hashCode();
      result = result * 37 + (AdPosition != null ? AdPosition.hashCode() : 0);
      result = result * 37 + (UseDisplayTile != null ? UseDisplayTile.hashCode() : 0);
      result = result * 37 + (PhoneLayout != null ? PhoneLayout.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MultiCat, Builder> {
    public List<MultiCatInfo> Metadata;

    public AdInjectionDisplayPlacement AdPosition;

    public Boolean UseDisplayTile;

    public PhoneLayoutEnum PhoneLayout;

    public String TeaseText;

    public Builder() {
      // An empty list is ready so build() works even if Metadata is never set.
      Metadata = Internal.newMutableList();
    }

    public Builder Metadata(List<MultiCatInfo> Metadata) {
      // Null entries are rejected here, but the caller's list is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(Metadata);
      this.Metadata = Metadata;
      return this;
    }

    public Builder AdPosition(AdInjectionDisplayPlacement AdPosition) {
      this.AdPosition = AdPosition;
      return this;
    }

    public Builder UseDisplayTile(Boolean UseDisplayTile) {
      this.UseDisplayTile = UseDisplayTile;
      return this;
    }

    public Builder PhoneLayout(PhoneLayoutEnum PhoneLayout) {
      this.PhoneLayout = PhoneLayout;
      return this;
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public MultiCat build() {
      // The constructor copies Metadata again, so each built message is independent of this
      // builder.
      return new MultiCat(Metadata, AdPosition, UseDisplayTile, PhoneLayout, TeaseText, super.buildUnknownFields());
    }
  }
}
