/*
 * Immutable Wire message at the manifest's root: a list of displays, app settings, weather
 * settings and a default thumbnail URL. Instances come from a constructor or Builder.build, which
 * passes through the long constructor; newBuilder copies values back out, so a change is
 * newBuilder, set, build. Bytes for undeclared tags are kept as unknown fields and count in
 * equality and hashing.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * The root of the app manifest the server sends: the top-level displays and the app-wide settings.
 */
public final class AppManifest extends Message<AppManifest, AppManifest.Builder> {
  public static final ProtoAdapter<AppManifest> ADAPTER = ProtoAdapter.newMessageAdapter(AppManifest.class);

  private static final long serialVersionUID = 0L;

  /**
   * Schema default; an absent URL stays null, which ManifestUtil passes on as is.
   */
  public static final String DEFAULT_DEFAULTTHUMBNAILURL = "";

  @WireField(
      adapter = "com.ixmeren.ns.manifest.V2Display#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<V2Display> Displays;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.AppSettings#ADAPTER",
      tag = 2
  )
  public final AppSettings Settings;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.WeatherCentralV2#ADAPTER",
      tag = 3
  )
  public final WeatherCentralV2 WeatherCentral;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String DefaultThumbnailUrl;

  public AppManifest(List<V2Display> Displays, AppSettings Settings, WeatherCentralV2 WeatherCentral, String DefaultThumbnailUrl) {
    this(Displays, Settings, WeatherCentral, DefaultThumbnailUrl, ByteString.EMPTY);
  }

  public AppManifest(List<V2Display> Displays, AppSettings Settings, WeatherCentralV2 WeatherCentral, String DefaultThumbnailUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Unmodifiable copy, so later changes to the caller's list don't show here.
    this.Displays = Internal.immutableCopyOf("Displays", Displays);
    this.Settings = Settings;
    this.WeatherCentral = WeatherCentral;
    this.DefaultThumbnailUrl = DefaultThumbnailUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copy, so builder edits leave this message untouched.
    builder.Displays = Internal.copyOf("Displays", Displays);
    builder.Settings = Settings;
    builder.WeatherCentral = WeatherCentral;
    builder.DefaultThumbnailUrl = DefaultThumbnailUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppManifest)) return false;
    AppManifest o = (AppManifest) other;
    // Displays is used with no null check, unlike the singular fields, which go through the
    // null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Displays.equals(o.Displays)
        && Internal.equals(Settings, o.Settings)
        && Internal.equals(WeatherCentral, o.WeatherCentral)
        && Internal.equals(DefaultThumbnailUrl, o.DefaultThumbnailUrl);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. With no unknown
    // fields (hash 1), an empty Displays (hash 1) and every other field null: 1 * 37 + 1 = 38,
    // then 1406, 52022, 1924814.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Displays.hashCode();
      result = result * 37 + (Settings != null ? Settings.hashCode() : 0);
      result = result * 37 + (WeatherCentral != null ? WeatherCentral.hashCode() : 0);
      result = result * 37 + (DefaultThumbnailUrl != null ? DefaultThumbnailUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AppManifest, Builder> {
    public List<V2Display> Displays;

    public AppSettings Settings;

    public WeatherCentralV2 WeatherCentral;

    public String DefaultThumbnailUrl;

    public Builder() {
      // Empty mutable list, so building without setting Displays gives an empty list, not null.
      Displays = Internal.newMutableList();
    }

    public Builder Displays(List<V2Display> Displays) {
      // Null elements fail here; the list is kept by reference until build copies it.
      Internal.checkElementsNotNull(Displays);
      this.Displays = Displays;
      return this;
    }

    public Builder Settings(AppSettings Settings) {
      this.Settings = Settings;
      return this;
    }

    public Builder WeatherCentral(WeatherCentralV2 WeatherCentral) {
      this.WeatherCentral = WeatherCentral;
      return this;
    }

    public Builder DefaultThumbnailUrl(String DefaultThumbnailUrl) {
      this.DefaultThumbnailUrl = DefaultThumbnailUrl;
      return this;
    }

    @Override
    public AppManifest build() {
      return new AppManifest(Displays, Settings, WeatherCentral, DefaultThumbnailUrl, super.buildUnknownFields());
    }
  }
}
