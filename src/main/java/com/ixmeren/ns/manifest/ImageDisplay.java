/*
 * Immutable protobuf message for an image display setting, built on Wire: six tagged fields, one
 * of them a repeated list of FixedImage messages. Instances come from the constructors, from
 * Builder.build(), or from ADAPTER when decoding. newBuilder() turns an instance back into an
 * editable Builder with the same values and unknown fields. The constructors never apply the
 * DEFAULT_ constants, so an unset scalar stays null and readers who want the default must take it
 * from those constants.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class ImageDisplay extends Message<ImageDisplay, ImageDisplay.Builder> {
  public static final ProtoAdapter<ImageDisplay> ADAPTER = ProtoAdapter.newMessageAdapter(ImageDisplay.class);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ANIMATIONSPEED = 0;

  public static final Boolean DEFAULT_ISANIMATION = false;

  public static final Boolean DEFAULT_HIDECAPTIONS = false;

  public static final Integer DEFAULT_TEASEITEMCOUNT = 0;

  public static final String DEFAULT_TEASETEXT = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer AnimationSpeed;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean IsAnimation;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean HideCaptions;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.FixedImage#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 4
  )
  public final List<FixedImage> FixedImages;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer TeaseItemCount;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String TeaseText;

  public ImageDisplay(Integer AnimationSpeed, Boolean IsAnimation, Boolean HideCaptions, List<FixedImage> FixedImages, Integer TeaseItemCount, String TeaseText) {
    // Used when building by hand: no unrecognised data has been read, so the unknown fields start
    // empty.
    this(AnimationSpeed, IsAnimation, HideCaptions, FixedImages, TeaseItemCount, TeaseText, ByteString.EMPTY);
  }

  public ImageDisplay(Integer AnimationSpeed, Boolean IsAnimation, Boolean HideCaptions, List<FixedImage> FixedImages, Integer TeaseItemCount, String TeaseText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.AnimationSpeed = AnimationSpeed;
    this.IsAnimation = IsAnimation;
    this.HideCaptions = HideCaptions;
    // Stored as an immutable copy, so the list a caller passed in, or later edits, cannot change
    // this message. The field is therefore always set, which equals and hashCode rely on.
    this.FixedImages = Internal.immutableCopyOf("FixedImages", FixedImages);
    this.TeaseItemCount = TeaseItemCount;
    this.TeaseText = TeaseText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.AnimationSpeed = AnimationSpeed;
    builder.IsAnimation = IsAnimation;
    builder.HideCaptions = HideCaptions;
    // A mutable copy, so adding to or removing from the builder's list leaves this message's list
    // untouched.
    builder.FixedImages = Internal.copyOf("FixedImages", FixedImages);
    builder.TeaseItemCount = TeaseItemCount;
    builder.TeaseText = TeaseText;
    // Carries fields not recognised when decoding, so they survive a rebuild and re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageDisplay)) return false;
    ImageDisplay o = (ImageDisplay) other;
    // Unknown fields count toward equality, so two messages with the same known values but
    // different unrecognised data are not equal. FixedImages is compared directly because the
    // constructor always sets it, while the nullable scalars go through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(AnimationSpeed, o.AnimationSpeed)
        && Internal.equals(IsAnimation, o.IsAnimation)
        && Internal.equals(HideCaptions, o.HideCaptions)
        && FixedImages.equals(o.FixedImages)
        && Internal.equals(TeaseItemCount, o.TeaseItemCount)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed. A message
    // whose hash really is zero recomputes it on every call, which still gives the same answer
    // because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
      // example, with result 10 and AnimationSpeed 5, this step gives 10 * 37 + 5 = 375.
      result = result * 37 + (AnimationSpeed != null ? AnimationSpeed.hashCode() : 0);
      result = result * 37 + (IsAnimation != null ? IsAnimation.hashCode() : 0);
      result = result * 37 + (HideCaptions != null ? HideCaptions.hashCode() : 0);
      result = result * 37 + FixedImages.hashCode();
      result = result * 37 + (TeaseItemCount != null ? TeaseItemCount.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ImageDisplay, Builder> {
    public Integer AnimationSpeed;

    public Boolean IsAnimation;

    public Boolean HideCaptions;

    public List<FixedImage> FixedImages;

    public Integer TeaseItemCount;

    public String TeaseText;

    public Builder() {
      // Starts with an empty mutable list so build() has a list even if FixedImages is never set.
      FixedImages = Internal.newMutableList();
    }

    public Builder AnimationSpeed(Integer AnimationSpeed) {
      this.AnimationSpeed = AnimationSpeed;
      return this;
    }

    public Builder IsAnimation(Boolean IsAnimation) {
      this.IsAnimation = IsAnimation;
      return this;
    }

    public Builder HideCaptions(Boolean HideCaptions) {
      this.HideCaptions = HideCaptions;
      return this;
    }

    public Builder FixedImages(List<FixedImage> FixedImages) {
      // Null elements are rejected here. The list itself is kept by reference until build() copies
      // it.
      Internal.checkElementsNotNull(FixedImages);
      this.FixedImages = FixedImages;
      return this;
    }

    public Builder TeaseItemCount(Integer TeaseItemCount) {
      this.TeaseItemCount = TeaseItemCount;
      return this;
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public ImageDisplay build() {
      // Each call yields a new message with its own immutable copy of FixedImages, so one builder
      // can produce several independent messages.
      return new ImageDisplay(AnimationSpeed, IsAnimation, HideCaptions, FixedImages, TeaseItemCount, TeaseText, super.buildUnknownFields());
    }
  }
}
