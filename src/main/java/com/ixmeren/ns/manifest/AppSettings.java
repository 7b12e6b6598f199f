/*
 * Immutable Wire message with one optional flag for ads in story slides; built through Builder or
 * the constructors and changed only by newBuilder, set, build.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AppSettings extends Message<AppSettings, AppSettings.Builder> {
  public static final ProtoAdapter<AppSettings> ADAPTER = ProtoAdapter.newMessageAdapter(AppSettings.class);

  private static final long serialVersionUID = 0L;

  /**
   * Schema default; the field stays null when absent, so readers must substitute this themselves.
   */
  public static final Boolean DEFAULT_STORYSLIDEADSENABLED = false;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 1
  )
  public final Boolean StorySlideAdsEnabled;

  public AppSettings(Boolean StorySlideAdsEnabled) {
    this(StorySlideAdsEnabled, ByteString.EMPTY);
  }

  public AppSettings(Boolean StorySlideAdsEnabled, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.StorySlideAdsEnabled = StorySlideAdsEnabled;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.StorySlideAdsEnabled = StorySlideAdsEnabled;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppSettings)) return false;
    AppSettings o = (AppSettings) other;
    // Unrecognized bytes count too: two settings with the same flag but different unknown fields
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(StorySlideAdsEnabled, o.StorySlideAdsEnabled);
  }

  @Override
  public int hashCode() {
    // Cached after first use. With no unknown fields (hash 1) and the flag true (hash 1231): 1 *
    // 37 + 1231 = 1268; false gives 1274 and null gives 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (StorySlideAdsEnabled != null ? StorySlideAdsEnabled.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AppSettings, Builder> {
    public Boolean StorySlideAdsEnabled;

    public Builder() {
    }

    /**
     * Left unset, the builder builds a message with the flag null.
     */
    public Builder StorySlideAdsEnabled(Boolean StorySlideAdsEnabled) {
      this.StorySlideAdsEnabled = StorySlideAdsEnabled;
      return this;
    }

    @Override
    public AppSettings build() {
      return new AppSettings(StorySlideAdsEnabled, super.buildUnknownFields());
    }
  }
}
