/*
 * A Wire protobuf message for a web page display: a string at tag 1 and a boolean at tag 2, each
 * left null when absent from the wire. It is usually made through the builder, where unset fields
 * simply stay null, and newBuilder copies both fields plus the unknown tags so a modified copy
 * keeps everything it was decoded with. Equality and the cached hash cover both fields and the
 * unknown bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class WebPageSettings extends Message<WebPageSettings, WebPageSettings.Builder> {
  public static final ProtoAdapter<WebPageSettings> ADAPTER = ProtoAdapter.newMessageAdapter(WebPageSettings.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  /**
   * Declared default for tag 2; an unset field stays null, so a message holding null and one
   * holding false are unequal in equals and hash differently, even though this constant gives
   * false.
   */
  public static final Boolean DEFAULT_ALLOWTOOLSBAR = false;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean AllowToolsBar;

  public WebPageSettings(String Url, Boolean AllowToolsBar) {
    this(Url, AllowToolsBar, ByteString.EMPTY);
  }

  public WebPageSettings(String Url, Boolean AllowToolsBar, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Url = Url;
    this.AllowToolsBar = AllowToolsBar;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Url = Url;
    builder.AllowToolsBar = AllowToolsBar;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebPageSettings)) return false;
    WebPageSettings o = (WebPageSettings) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Url, o.Url)
        && Internal.equals(AllowToolsBar, o.AllowToolsBar);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field with 0 meaning unset; it mixes exactly the values equals
    // compares, so equal messages always share a hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Url != null ? Url.hashCode() : 0);
      result = result * 37 + (AllowToolsBar != null ? AllowToolsBar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WebPageSettings, Builder> {
    public String Url;

    public Boolean AllowToolsBar;

    public Builder() {
    }

    public Builder Url(String Url) {
      this.Url = Url;
      return this;
    }

    public Builder AllowToolsBar(Boolean AllowToolsBar) {
      this.AllowToolsBar = AllowToolsBar;
      return this;
    }

    @Override
    public WebPageSettings build() {
      // Unset builder fields pass through as null and build() makes no checks, so a message
      // without a URL can be built.
      return new WebPageSettings(Url, AllowToolsBar, super.buildUnknownFields());
    }
  }
}
