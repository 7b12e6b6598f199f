/*
 * Immutable Wire message with nine optional members, one per kind of display, each under its own
 * tag from 1 to 9. Instances come from the constructors or Builder.build, which calls the long
 * constructor with the builder's unknown fields; newBuilder copies every member back out, so a
 * change is newBuilder, set one member, build. Equality and the cached hash cover all nine members
 * plus the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Per-display options; only the member that matches the display's DisplayType is set.
 */
public final class DisplaySettings extends Message<DisplaySettings, DisplaySettings.Builder> {
  public static final ProtoAdapter<DisplaySettings> ADAPTER = ProtoAdapter.newMessageAdapter(DisplaySettings.class);

  private static final long serialVersionUID = 0L;

  /**
   * Each tag identifies the member in the encoded bytes, so changing one makes existing data land
   * in a different member or in unknown fields.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.StoryList#ADAPTER",
      tag = 1
  )
  public final StoryList StoryList;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.ImageDisplay#ADAPTER",
      tag = 2
  )
  public final ImageDisplay ImageDisplay;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.MultiCat#ADAPTER",
      tag = 3
  )
  public final MultiCat MultiCat;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.GasTrackMap#ADAPTER",
      tag = 4
  )
  public final GasTrackMap GasTrackMap;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.Deals#ADAPTER",
      tag = 5
  )
  public final Deals Deals;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.AdPayClassifieds#ADAPTER",
      tag = 6
  )
  public final AdPayClassifieds AdPayClassifieds;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.WeatherCentral#ADAPTER",
      tag = 7
  )
  public final WeatherCentral WeatherCentral;

  /**
   * The member name WebPage differs from its type WebPageSettings; the builder field and setter
   * use WebPage too.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.WebPageSettings#ADAPTER",
      tag = 8
  )
  public final WebPageSettings WebPage;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.ClosingsSettings#ADAPTER",
      tag = 9
  )
  public final ClosingsSettings Closings;

  public DisplaySettings(StoryList StoryList, ImageDisplay ImageDisplay, MultiCat MultiCat, GasTrackMap GasTrackMap, Deals Deals, AdPayClassifieds AdPayClassifieds, WeatherCentral WeatherCentral, WebPageSettings WebPage, ClosingsSettings Closings) {
    // Short form for callers with no unknown fields to carry; passes ByteString.EMPTY.
    this(StoryList, ImageDisplay, MultiCat, GasTrackMap, Deals, AdPayClassifieds, WeatherCentral, WebPage, Closings, ByteString.EMPTY);
  }

  public DisplaySettings(StoryList StoryList, ImageDisplay ImageDisplay, MultiCat MultiCat, GasTrackMap GasTrackMap, Deals Deals, AdPayClassifieds AdPayClassifieds, WeatherCentral WeatherCentral, WebPageSettings WebPage, ClosingsSettings Closings, ByteString unknownFields) {
    // Members are stored as given, with no checks, so a null argument leaves that member unset.
    super(ADAPTER, unknownFields);
    this.StoryList = StoryList;
    this.ImageDisplay = ImageDisplay;
    this.MultiCat = MultiCat;
    this.GasTrackMap = GasTrackMap;
    this.Deals = Deals;
    this.AdPayClassifieds = AdPayClassifieds;
    this.WeatherCentral = WeatherCentral;
    this.WebPage = WebPage;
    this.Closings = Closings;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.StoryList = StoryList;
    builder.ImageDisplay = ImageDisplay;
    builder.MultiCat = MultiCat;
    builder.GasTrackMap = GasTrackMap;
    builder.Deals = Deals;
    builder.AdPayClassifieds = AdPayClassifieds;
    builder.WeatherCentral = WeatherCentral;
    builder.WebPage = WebPage;
    builder.Closings = Closings;
    // Unknown fields go along, so a message rebuilt from this builder keeps bytes for tags this
    // class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplaySettings)) return false;
    DisplaySettings o = (DisplaySettings) other;
    // Unknown fields are compared first; each member then goes through the null-safe
    // Internal.equals, so two nulls count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(StoryList, o.StoryList)
        && Internal.equals(ImageDisplay, o.ImageDisplay)
        && Internal.equals(MultiCat, o.MultiCat)
        && Internal.equals(GasTrackMap, o.GasTrackMap)
        && Internal.equals(Deals, o.Deals)
        && Internal.equals(AdPayClassifieds, o.AdPayClassifieds)
        && Internal.equals(WeatherCentral, o.WeatherCentral)
        && Internal.equals(WebPage, o.WebPage)
        && Internal.equals(Closings, o.Closings);
  }

  @Override
  public int hashCode() {
    // 0 in the inherited cache means not yet computed. Each name here, such as StoryList, refers
    // to the field, since a variable name wins over the same-named type. With no unknown fields
    // (hash 1) and all members null, the nine steps each multiply by 37 and add 0, giving 37 to
    // the ninth power in wrapping int arithmetic: 324385413.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (StoryList != null ? StoryList.hashCode() : 0);
      result = result * 37 + (ImageDisplay != null ? ImageDisplay.hashCode() : 0);
      result = result * 37 + (MultiCat != null ? MultiCat.hashCode() : 0);
      result = result * 37 + (GasTrackMap != null ? GasTrackMap.hashCode() : 0);
      result = result * 37 + (Deals != null ? Deals.hashCode() : 0);
      result = result * 37 + (AdPayClassifieds != null ? AdPayClassifieds.hashCode() : 0);
      result = result * 37 + (WeatherCentral != null ? WeatherCentral.hashCode() : 0);
      result = result * 37 + (WebPage != null ? WebPage.hashCode() : 0);
      result = result * 37 + (Closings != null ? Closings.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DisplaySettings, Builder> {
    public StoryList StoryList;

    public ImageDisplay ImageDisplay;

    public MultiCat MultiCat;

    public GasTrackMap GasTrackMap;

    public Deals Deals;

    public AdPayClassifieds AdPayClassifieds;

    public WeatherCentral WeatherCentral;

    public WebPageSettings WebPage;

    public ClosingsSettings Closings;

    public Builder() {
    }

    public Builder StoryList(StoryList StoryList) {
      this.StoryList = StoryList;
      return this;
    }

    public Builder ImageDisplay(ImageDisplay ImageDisplay) {
      this.ImageDisplay = ImageDisplay;
      return this;
    }

    public Builder MultiCat(MultiCat MultiCat) {
      this.MultiCat = MultiCat;
      return this;
    }

    public Builder GasTrackMap(GasTrackMap GasTrackMap) {
      this.GasTrackMap = GasTrackMap;
      return this;
    }

    public Builder Deals(Deals Deals) {
      this.Deals = Deals;
      return this;
    }

    public Builder AdPayClassifieds(AdPayClassifieds AdPayClassifieds) {
      this.AdPayClassifieds = AdPayClassifieds;
      return this;
    }

    public Builder WeatherCentral(WeatherCentral WeatherCentral) {
      this.WeatherCentral = WeatherCentral;
      return this;
    }

    public Builder WebPage(WebPageSettings WebPage) {
      this.WebPage = WebPage;
      return this;
    }

    public Builder Closings(ClosingsSettings Closings) {
      this.Closings = Closings;
      return this;
    }

    @Override
    public DisplaySettings build() {
      // Any member left unset builds as null.
      return new DisplaySettings(StoryList, ImageDisplay, MultiCat, GasTrackMap, Deals, AdPayClassifieds, WeatherCentral, WebPage, Closings, super.buildUnknownFields());
    }
  }
}
