/*
 * Defines an immutable protobuf message for one display entry, plus a mutable Builder, built on
 * the Wire runtime. The message holds scalar fields such as its ID, names, dates and ad settings,
 * nested setting messages, and a repeated list of child V2Display messages. Because the list holds
 * the same type, displays form a tree that the adapter encodes and decodes recursively. The
 * constructor freezes the child list and newBuilder() thaws it into a mutable copy. equals and
 * hashCode walk the whole tree, including any unknown-field bytes kept from decoding.
 */
package com.ixmeren.ns.manifest;

import bcl.DateTime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * Instances cannot change after construction, so the recursively computed hash is cached on each
 * one.
 */
public final class V2Display extends Message<V2Display, V2Display.Builder> {
  /**
   * The constructor and Builder never substitute these defaults. Unset string fields remain null.
   */
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DISPLAYTYPE = "";

  public static final String DEFAULT_EVENTNAME = "";

  public static final String DEFAULT_ADKEYWORDS = "";

  public static final String DEFAULT_FEEDCONFIG = "";

  private static final long serialVersionUID = 0L;

  /**
   * ChildDisplays names this same adapter, so decoding goes down through nested children to any
   * depth found in the input.
   */
  public static final ProtoAdapter<V2Display> ADAPTER = ProtoAdapter.newMessageAdapter(V2Display.class);

  /**
   * Like the string defaults, these numeric and boolean defaults are not applied by this class
   * itself.
   */
  public static final Integer DEFAULT_DISPLAYID = 0;

  public static final Boolean DEFAULT_HIDEAD = false;

  public static final Integer DEFAULT_TILEID = 0;

  /**
   *  The v2 display ID.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer DisplayID;

  /**
   *  The name.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String Name;

  /**
   *  The display type.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String DisplayType;

  /**
   *  The start date UTC.
   */
  @WireField(
      adapter = "bcl.DateTime#ADAPTER",
      tag = 4
  )
  public final DateTime StartDateUtc;

  /**
   *  The end date UTC.
   */
  @WireField(
      adapter = "bcl.DateTime#ADAPTER",
      tag = 5
  )
  public final DateTime EndDateUtc;

  /**
   *  The event name.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String EventName;

  /**
   *  The hide ad flag.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean HideAd;

  /**
   *  The ad keywords.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String AdKeywords;

  /**
   *  The feed config.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String FeedConfig;

  /**
   *  The Display settings.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.DisplaySettings#ADAPTER",
      tag = 10
  )
  public final DisplaySettings Settings;

  /**
   *  Child Displays.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.V2Display#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 11
  )
  public final List<V2Display> ChildDisplays;

  /**
   *  The tile ID.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 12
  )
  public final Integer TileID;

  /**
   *  The tease image.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TeaseImageInfo#ADAPTER",
      tag = 13
  )
  public final TeaseImageInfo TeaseImage;

  /**
   *  The schedule settings.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ScheduleSettings#ADAPTER",
      tag = 14
  )
  public final ScheduleSettings ScheduleSettings;

  /**
   * Convenience form with no unknown fields. The ChildDisplays argument still goes through the
   * immutable copy in the full constructor.
   */
  public V2Display(Integer DisplayID, String Name, String DisplayType, DateTime StartDateUtc,
      DateTime EndDateUtc, String EventName, Boolean HideAd, String AdKeywords, String FeedConfig,
      DisplaySettings Settings, List<V2Display> ChildDisplays, Integer TileID,
      TeaseImageInfo TeaseImage, ScheduleSettings ScheduleSettings) {
    this(DisplayID, Name, DisplayType, StartDateUtc, EndDateUtc, EventName, HideAd, AdKeywords, FeedConfig, Settings, ChildDisplays, TileID, TeaseImage, ScheduleSettings, ByteString.EMPTY);
  }

  public V2Display(Integer DisplayID, String Name, String DisplayType, DateTime StartDateUtc,
      DateTime EndDateUtc, String EventName, Boolean HideAd, String AdKeywords, String FeedConfig,
      DisplaySettings Settings, List<V2Display> ChildDisplays, Integer TileID,
      TeaseImageInfo TeaseImage, ScheduleSettings ScheduleSettings, ByteString unknownFields) {
    // Hands the unknown bytes to Message, so they are written out again when this instance is
    // re-encoded.
    super(ADAPTER, unknownFields);
    this.DisplayID = DisplayID;
    this.Name = Name;
    this.DisplayType = DisplayType;
    this.StartDateUtc = StartDateUtc;
    this.EndDateUtc = EndDateUtc;
    this.EventName = EventName;
    this.HideAd = HideAd;
    this.AdKeywords = AdKeywords;
    this.FeedConfig = FeedConfig;
    this.Settings = Settings;
    // Takes an immutable copy, so later edits to the caller's list or to a Builder's list cannot
    // change this message. The field is therefore a non-null list.
    this.ChildDisplays = Internal.immutableCopyOf("ChildDisplays", ChildDisplays);
    this.TileID = TileID;
    this.TeaseImage = TeaseImage;
    this.ScheduleSettings = ScheduleSettings;
  }

  @Override
  public V2Display.Builder newBuilder() {
    V2Display.Builder builder = new V2Display.Builder();
    builder.DisplayID = DisplayID;
    builder.Name = Name;
    builder.DisplayType = DisplayType;
    builder.StartDateUtc = StartDateUtc;
    builder.EndDateUtc = EndDateUtc;
    builder.EventName = EventName;
    builder.HideAd = HideAd;
    builder.AdKeywords = AdKeywords;
    builder.FeedConfig = FeedConfig;
    builder.Settings = Settings;
    // Gives the Builder its own mutable copy, so adding or removing children there leaves this
    // instance's list untouched.
    builder.ChildDisplays = Internal.copyOf("ChildDisplays", ChildDisplays);
    builder.TileID = TileID;
    builder.TeaseImage = TeaseImage;
    builder.ScheduleSettings = ScheduleSettings;
    // Carries the unknown fields over so that rebuilding without edits gives an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof V2Display)) return false;
    V2Display o = (V2Display) other;
    // Unknown fields are compared first, then each field in turn. Nested messages and each child
    // display are compared through their own equals, so the comparison recurses down the whole
    // tree.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(DisplayID, o.DisplayID)
        && Internal.equals(Name, o.Name)
        && Internal.equals(DisplayType, o.DisplayType)
        && Internal.equals(StartDateUtc, o.StartDateUtc)
        && Internal.equals(EndDateUtc, o.EndDateUtc)
        && Internal.equals(EventName, o.EventName)
        && Internal.equals(HideAd, o.HideAd)
        && Internal.equals(AdKeywords, o.AdKeywords)
        && Internal.equals(FeedConfig, o.FeedConfig)
        && Internal.equals(Settings, o.Settings)
        && ChildDisplays.equals(o.ChildDisplays)
        && Internal.equals(TileID, o.TileID)
        && Internal.equals(TeaseImage, o.TeaseImage)
        && Internal.equals(ScheduleSettings, o.ScheduleSettings);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet. Because children cache their
    // own hashes, a tree is walked in full at most once per instance.
    int result = hashCode;
    if (result == 0) {
      // Each field adds to the result as result*37 plus the field's hash, with null counting as 0.
      // For example, a running 3 followed by a field hash of 4 gives 3*37+4 = 115.
      result = unknownFields().hashCode();
      result = result * 37 + (DisplayID != null ? DisplayID.hashCode() : 0);
      result = result * 37 + (Name != null ? Name.hashCode() : 0);
      result = result * 37 + (DisplayType != null ? DisplayType.hashCode() : 0);
      result = result * 37 + (StartDateUtc != null ? StartDateUtc.hashCode() : 0);
      result = result * 37 + (EndDateUtc != null ? EndDateUtc.hashCode() : 0);
      result = result * 37 + (EventName != null ? EventName.hashCode() : 0);
      result = result * 37 + (HideAd != null ? HideAd.hashCode() : 0);
      result = result * 37 + (AdKeywords != null ? AdKeywords.hashCode() : 0);
      result = result * 37 + (FeedConfig != null ? FeedConfig.hashCode() : 0);
      result = result * 37 + (Settings != null ? Settings.hashCode() : 0);
      // Adds the list's hash, which is built from each child's hash in order, so the same children
      // in a different order usually hash differently.
      result = result * 37 + ChildDisplays.hashCode();
      result = result * 37 + (TileID != null ? TileID.hashCode() : 0);
      result = result * 37 + (TeaseImage != null ? TeaseImage.hashCode() : 0);
      result = result * 37 + (ScheduleSettings != null ? ScheduleSettings.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The Builder's setters store values and return this for chaining. Only the child-list setter
   * checks its input.
   */
  public static final class Builder extends Message.Builder<V2Display, V2Display.Builder> {
    public Integer DisplayID;

    public String Name;

    public String DisplayType;

    public DateTime StartDateUtc;

    public DateTime EndDateUtc;

    public String EventName;

    public Boolean HideAd;

    public String AdKeywords;

    public String FeedConfig;

    public DisplaySettings Settings;

    /**
     * Unlike the message field, this list is mutable and may be edited directly before build().
     */
    public List<V2Display> ChildDisplays;

    public Integer TileID;

    public TeaseImageInfo TeaseImage;

    public ScheduleSettings ScheduleSettings;

    public Builder() {
      // Starts with an empty mutable list, so build() without any children gives an empty list
      // rather than null.
      ChildDisplays = Internal.newMutableList();
    }

    /**
     * The v2 display ID.
     */
    public V2Display.Builder DisplayID(Integer DisplayID) {
      this.DisplayID = DisplayID;
      return this;
    }

    /**
     * The name.
     */
    public V2Display.Builder Name(String Name) {
      this.Name = Name;
      return this;
    }

    /**
     * The display type.
     */
    public V2Display.Builder DisplayType(String DisplayType) {
      this.DisplayType = DisplayType;
      return this;
    }

    /**
     * The start date UTC.
     */
    public V2Display.Builder StartDateUtc(DateTime StartDateUtc) {
      this.StartDateUtc = StartDateUtc;
      return this;
    }

    /**
     * The end date UTC.
     */
    public V2Display.Builder EndDateUtc(DateTime EndDateUtc) {
      this.EndDateUtc = EndDateUtc;
      return this;
    }

    /**
     * The event name.
     */
    public V2Display.Builder EventName(String EventName) {
      this.EventName = EventName;
      return this;
    }

    /**
     * The hide ad flag.
     */
    public V2Display.Builder HideAd(Boolean HideAd) {
      this.HideAd = HideAd;
      return this;
    }

    /**
     * The ad keywords.
     */
    public V2Display.Builder AdKeywords(String AdKeywords) {
      this.AdKeywords = AdKeywords;
      return this;
    }

    /**
     * The feed config.
     */
    public V2Display.Builder FeedConfig(String FeedConfig) {
      this.FeedConfig = FeedConfig;
      return this;
    }

    /**
     * The Display settings.
     */
    public V2Display.Builder Settings(DisplaySettings Settings) {
      this.Settings = Settings;
      return this;
    }

    /**
     * Child Displays.
     */
    public V2Display.Builder ChildDisplays(List<V2Display> ChildDisplays) {
      // Fails fast on a null element so the problem shows up at the setter, not later during
      // encoding.
      Internal.checkElementsNotNull(ChildDisplays);
      // Stores the caller's list itself rather than a copy, so changes the caller makes before
      // build() still appear in the result. build() then freezes it through the constructor's
      // copy.
      this.ChildDisplays = ChildDisplays;
      return this;
    }

    /**
     * The tile ID.
     */
    public V2Display.Builder TileID(Integer TileID) {
      this.TileID = TileID;
      return this;
    }

    /**
     * The tease image.
     */
    public V2Display.Builder TeaseImage(TeaseImageInfo TeaseImage) {
      this.TeaseImage = TeaseImage;
      return this;
    }

    /**
     * The schedule settings.
     */
    public V2Display.Builder ScheduleSettings(ScheduleSettings ScheduleSettings) {
      this.ScheduleSettings = ScheduleSettings;
      return this;
    }

    @Override
    public V2Display build() {
      // Passes the accumulated unknown fields, and the constructor takes the immutable snapshot of
      // ChildDisplays at this point.
      return new V2Display(DisplayID, Name, DisplayType, StartDateUtc, EndDateUtc, EventName, HideAd, AdKeywords, FeedConfig, Settings, ChildDisplays, TileID, TeaseImage, ScheduleSettings, super.buildUnknownFields());
    }
  }
}
