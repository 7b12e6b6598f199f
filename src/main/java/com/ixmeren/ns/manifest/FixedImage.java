/*
 * Immutable Wire message pairing an image title with its URL, both optional strings; built through
 * Builder or the constructors and changed by newBuilder, set, build.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class FixedImage extends Message<FixedImage, FixedImage.Builder> {
  public static final ProtoAdapter<FixedImage> ADAPTER = ProtoAdapter.newMessageAdapter(FixedImage.class);

  private static final long serialVersionUID = 0L;

  /**
   * Schema defaults for both strings; absent fields stay null rather than taking these.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_URL = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Title;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String Url;

  public FixedImage(String Title, String Url) {
    this(Title, Url, ByteString.EMPTY);
  }

  public FixedImage(String Title, String Url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Title = Title;
    this.Url = Url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Title = Title;
    builder.Url = Url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FixedImage)) return false;
    FixedImage o = (FixedImage) other;
    // Both strings compare null-safely through Internal.equals, and unknown fields must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Title, o.Title)
        && Internal.equals(Url, o.Url);
  }

  @Override
  public int hashCode() {
    // Cached after the first call. With no unknown fields (hash 1), Title "a" (hash 97) and Url
    // null: 1 * 37 + 97 = 134, then 134 * 37 + 0 = 4958.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Title != null ? Title.hashCode() : 0);
      result = result * 37 + (Url != null ? Url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FixedImage, Builder> {
    public String Title;

    public String Url;

    public Builder() {
    }

    /**
     * Setters return the builder, so calls chain, as in new Builder().Title(t).Url(u).build().
     */
    public Builder Title(String Title) {
      this.Title = Title;
      return this;
    }

    public Builder Url(String Url) {
      this.Url = Url;
      return this;
    }

    @Override
    public FixedImage build() {
      // Carries over the unknown fields the builder collected.
      return new FixedImage(Title, Url, super.buildUnknownFields());
    }
  }
}
