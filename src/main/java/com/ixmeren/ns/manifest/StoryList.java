/*
 * Defines an immutable protobuf message that carries display settings for a list of stories, plus
 * a mutable Builder that assembles it, both built on the Wire runtime. Values enter either through
 * the constructors or through Builder setters followed by build(), and newBuilder() turns an
 * existing message back into a Builder for copy-and-modify edits. ADAPTER reads the @WireField
 * annotations to encode and decode the thirteen tagged fields. Any field bytes the adapter does
 * not recognise are kept as unknown fields and carried through every constructor, builder round
 * trip, equals and hashCode.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Instances never change after construction, so they can be shared freely, and the hash code only
 * needs to be computed once.
 */
public final class StoryList extends Message<StoryList, StoryList.Builder> {
  /**
   * None of the DEFAULT_ constants are applied by the constructors or the Builder. A field that is
   * never set stays null, and callers must handle that null themselves.
   */
  public static final String DEFAULT_BYLINELABEL = "";

  public static final String DEFAULT_LAYOUT = "";

  public static final String DEFAULT_TEASETEXT = "";

  private static final long serialVersionUID = 0L;

  /**
   * The adapter finds fields by their tag numbers, not by their Java names. Changing a tag breaks
   * compatibility with data encoded earlier, while renaming a field does not.
   */
  public static final ProtoAdapter<StoryList> ADAPTER = ProtoAdapter.newMessageAdapter(StoryList.class);

  /**
   * Enum defaults refer to specific constants of the enum types, so removing or renaming those
   * constants breaks this class.
   */
  public static final ThumbnailDisplayMode DEFAULT_THUMBMODE = ThumbnailDisplayMode.AlwaysDisplayThumbnails;

  public static final ThumbnailZoomMode DEFAULT_THUMBZOOM = ThumbnailZoomMode.AppDefaultThumbnailZoomMode;

  public static final DetailImageDisplayMode DEFAULT_DETAILIMAGEMODE = DetailImageDisplayMode.DisplayStoryImage;

  public static final StoryDisplayMode DEFAULT_DISPLAYMODE = StoryDisplayMode.AppDefaultStoryDisplayMode;

  /**
   * Boolean defaults are boxed because the fields are nullable Booleans, where null means the
   * field was absent.
   */
  public static final Boolean DEFAULT_ISADINJECTIONENABLED = false;

  public static final Boolean DEFAULT_USEDISPLAYTILE = false;

  /**
   * A count of 0 is the default. This class does not check the value, so a negative or very large
   * count passes through unchanged.
   */
  public static final Integer DEFAULT_TEASEITEMCOUNT = 0;

  public static final Boolean DEFAULT_DISABLETIMESTAMPONLIST = false;

  public static final Boolean DEFAULT_OPENDIRECTLYTOVIDEO = false;

  public static final Boolean DEFAULT_CHECKFORCONTENT = false;

  /**
   *  The label for the Callout line.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BylineLabel;

  /**
   *  The Thumbmode setting.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ThumbnailDisplayMode#ADAPTER",
      tag = 2
  )
  public final ThumbnailDisplayMode ThumbMode;

  /**
   *  The Thumb zoom mode.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ThumbnailZoomMode#ADAPTER",
      tag = 3
  )
  public final ThumbnailZoomMode ThumbZoom;

  /**
   *  The detail image mode.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.DetailImageDisplayMode#ADAPTER",
      tag = 4
  )
  public final DetailImageDisplayMode DetailImageMode;

  /**
   *  The display mode.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.StoryDisplayMode#ADAPTER",
      tag = 5
  )
  public final StoryDisplayMode DisplayMode;

  /**
   *  The is ad injection enabled.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
  )
  public final Boolean IsAdInjectionEnabled;

  /**
   *  The use display tile.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean UseDisplayTile;

  /**
   *  The tease item count.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer TeaseItemCount;

  /**
   *  The layout type.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String Layout;

  /**
   *  The disable timestamp on list.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 10
  )
  public final Boolean DisableTimestampOnList;

  /**
   *  The open directly to video.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
  )
  public final Boolean OpenDirectlyToVideo;

  /**
   *  The check for content.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 12
  )
  public final Boolean CheckForContent;

  /**
   *  The tease text.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 13
  )
  public final String TeaseText;

  /**
   * Convenience form for building from scratch, which supplies an empty unknown-field set.
   */
  public StoryList(String BylineLabel, ThumbnailDisplayMode ThumbMode,
      ThumbnailZoomMode ThumbZoom, DetailImageDisplayMode DetailImageMode,
      StoryDisplayMode DisplayMode, Boolean IsAdInjectionEnabled, Boolean UseDisplayTile,
      Integer TeaseItemCount, String Layout, Boolean DisableTimestampOnList,
      Boolean OpenDirectlyToVideo, Boolean CheckForContent, String TeaseText) {
    this(BylineLabel, ThumbMode, ThumbZoom, DetailImageMode, DisplayMode, IsAdInjectionEnabled, UseDisplayTile, TeaseItemCount, Layout, DisableTimestampOnList, OpenDirectlyToVideo, CheckForContent, TeaseText, ByteString.EMPTY);
  }

  public StoryList(String BylineLabel, ThumbnailDisplayMode ThumbMode,
      ThumbnailZoomMode ThumbZoom, DetailImageDisplayMode DetailImageMode,
      StoryDisplayMode DisplayMode, Boolean IsAdInjectionEnabled, Boolean UseDisplayTile,
      Integer TeaseItemCount, String Layout, Boolean DisableTimestampOnList,
      Boolean OpenDirectlyToVideo, Boolean CheckForContent, String TeaseText, ByteString unknownFields) {
    // Passes the adapter and the unknown bytes to Message, so re-encoding this instance writes the
    // unrecognised fields back out.
    super(ADAPTER, unknownFields);
    // Each value is stored exactly as given, nulls included, with no validation or defaulting.
    this.BylineLabel = BylineLabel;
    this.ThumbMode = ThumbMode;
    this.ThumbZoom = ThumbZoom;
    this.DetailImageMode = DetailImageMode;
    this.DisplayMode = DisplayMode;
    this.IsAdInjectionEnabled = IsAdInjectionEnabled;
    this.UseDisplayTile = UseDisplayTile;
    this.TeaseItemCount = TeaseItemCount;
    this.Layout = Layout;
    this.DisableTimestampOnList = DisableTimestampOnList;
    this.OpenDirectlyToVideo = OpenDirectlyToVideo;
    this.CheckForContent = CheckForContent;
    this.TeaseText = TeaseText;
  }

  @Override
  public StoryList.Builder newBuilder() {
    // Copies every field into a new Builder, so changing the builder never affects this immutable
    // instance.
    StoryList.Builder builder = new StoryList.Builder();
    builder.BylineLabel = BylineLabel;
    builder.ThumbMode = ThumbMode;
    builder.ThumbZoom = ThumbZoom;
    builder.DetailImageMode = DetailImageMode;
    builder.DisplayMode = DisplayMode;
    builder.IsAdInjectionEnabled = IsAdInjectionEnabled;
    builder.UseDisplayTile = UseDisplayTile;
    builder.TeaseItemCount = TeaseItemCount;
    builder.Layout = Layout;
    builder.DisableTimestampOnList = DisableTimestampOnList;
    builder.OpenDirectlyToVideo = OpenDirectlyToVideo;
    builder.CheckForContent = CheckForContent;
    builder.TeaseText = TeaseText;
    // Copies the unknown fields too, so that newBuilder().build() gives a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The identity check is a shortcut. After it come a type check and then a comparison of each
    // field, null-safe through Internal.equals.
    if (other == this) return true;
    if (!(other instanceof StoryList)) return false;
    StoryList o = (StoryList) other;
    // Unknown fields are compared first. Two messages whose known fields match but whose
    // unrecognised bytes differ are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BylineLabel, o.BylineLabel)
        && Internal.equals(ThumbMode, o.ThumbMode)
        && Internal.equals(ThumbZoom, o.ThumbZoom)
        && Internal.equals(DetailImageMode, o.DetailImageMode)
        && Internal.equals(DisplayMode, o.DisplayMode)
        && Internal.equals(IsAdInjectionEnabled, o.IsAdInjectionEnabled)
        && Internal.equals(UseDisplayTile, o.UseDisplayTile)
        && Internal.equals(TeaseItemCount, o.TeaseItemCount)
        && Internal.equals(Layout, o.Layout)
        && Internal.equals(DisableTimestampOnList, o.DisableTimestampOnList)
        && Internal.equals(OpenDirectlyToVideo, o.OpenDirectlyToVideo)
        && Internal.equals(CheckForContent, o.CheckForContent)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed. A true hash of 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counting as 0. For
      // example, a running result of 2 and a field hash of 5 gives 2*37+5 = 79. Overflow wraps
      // silently, which is acceptable for a hash.
      result = result * 37 + (BylineLabel != null ? BylineLabel.hashCode() : 0);
      result = result * 37 + (ThumbMode != null ? ThumbMode.hashCode() : 0);
      result = result * 37 + (ThumbZoom != null ? ThumbZoom.hashCode() : 0);
      result = result * 37 + (DetailImageMode != null ? DetailImageMode.hashCode() : 0);
      result = result * 37 + (DisplayMode != null ? DisplayMode.hashCode() : 0);
      result = result * 37 + (IsAdInjectionEnabled != null ? IsAdInjectionEnabled.hashCode() : 0);
      result = result * 37 + (UseDisplayTile != null ? UseDisplayTile.hashCode() : 0);
      result = result * 37 + (TeaseItemCount != null ? TeaseItemCount.hashCode() : 0);
      result = result * 37 + (Layout != null ? Layout.hashCode() : 0);
      result = result * 37 + (DisableTimestampOnList != null ? DisableTimestampOnList.hashCode() : 0);
      result = result * 37 + (OpenDirectlyToVideo != null ? OpenDirectlyToVideo.hashCode() : 0);
      result = result * 37 + (CheckForContent != null ? CheckForContent.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      // Caching is safe here only because every field is final and immutable once the constructor
      // has run.
      hashCode = result;
    }
    return result;
  }

  /**
   * Each setter assigns one field and returns this so calls can be chained. Nothing is checked
   * until build(), and build() itself checks nothing in this class.
   */
  public static final class Builder extends Message.Builder<StoryList, StoryList.Builder> {
    /**
     * The fields are public, so they can also be assigned directly without going through the
     * setters.
     */
    public String BylineLabel;

    public ThumbnailDisplayMode ThumbMode;

    public ThumbnailZoomMode ThumbZoom;

    public DetailImageDisplayMode DetailImageMode;

    public StoryDisplayMode DisplayMode;

    public Boolean IsAdInjectionEnabled;

    public Boolean UseDisplayTile;

    public Integer TeaseItemCount;

    public String Layout;

    public Boolean DisableTimestampOnList;

    public Boolean OpenDirectlyToVideo;

    public Boolean CheckForContent;

    public String TeaseText;

    /**
     * Every field starts as null, so a build() with no setter calls gives a message whose fields
     * are all null.
     */
    public Builder() {
    }

    /**
     * The label for the Callout line.
     */
    public StoryList.Builder BylineLabel(String BylineLabel) {
      this.BylineLabel = BylineLabel;
      return this;
    }

    /**
     * The Thumbmode setting.
     */
    public StoryList.Builder ThumbMode(ThumbnailDisplayMode ThumbMode) {
      this.ThumbMode = ThumbMode;
      return this;
    }

    /**
     * The Thumb zoom mode.
     */
    public StoryList.Builder ThumbZoom(ThumbnailZoomMode ThumbZoom) {
      this.ThumbZoom = ThumbZoom;
      return this;
    }

    /**
     * The detail image mode.
     */
    public StoryList.Builder DetailImageMode(DetailImageDisplayMode DetailImageMode) {
      this.DetailImageMode = DetailImageMode;
      return this;
    }

    /**
     * The display mode.
     */
    public StoryList.Builder DisplayMode(StoryDisplayMode DisplayMode) {
      this.DisplayMode = DisplayMode;
      return this;
    }

    /**
     * The is ad injection enabled.
     */
    public StoryList.Builder IsAdInjectionEnabled(Boolean IsAdInjectionEnabled) {
      this.IsAdInjectionEnabled = IsAdInjectionEnabled;
      return this;
    }

    /**
     * The use display tile.
     */
    public StoryList.Builder UseDisplayTile(Boolean UseDisplayTile) {
      this.UseDisplayTile = UseDisplayTile;
      return this;
    }

    /**
     * The tease item count.
     */
    public StoryList.Builder TeaseItemCount(Integer TeaseItemCount) {
      this.TeaseItemCount = TeaseItemCount;
      return this;
    }

    /**
     * The layout type.
     */
    public StoryList.Builder Layout(String Layout) {
      this.Layout = Layout;
      return this;
    }

    /**
     * The disable timestamp on list.
     */
    public StoryList.Builder DisableTimestampOnList(Boolean DisableTimestampOnList) {
      this.DisableTimestampOnList = DisableTimestampOnList;
      return this;
    }

    /**
     * The open directly to video.
     */
    public StoryList.Builder OpenDirectlyToVideo(Boolean OpenDirectlyToVideo) {
      this.OpenDirectlyToVideo = OpenDirectlyToVideo;
      return this;
    }

    /**
     * The check for content.
     */
    public StoryList.Builder CheckForContent(Boolean CheckForContent) {
      this.CheckForContent = CheckForContent;
      return this;
    }

    /**
     * The tease text.
     */
    public StoryList.Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public StoryList build() {
      // Passes the unknown fields collected by the base Builder, such as those copied in by
      // newBuilder(), into the new instance.
      return new StoryList(BylineLabel, ThumbMode, ThumbZoom, DetailImageMode, DisplayMode, IsAdInjectionEnabled, UseDisplayTile, TeaseItemCount, Layout, DisableTimestampOnList, OpenDirectlyToVideo, CheckForContent, TeaseText, super.buildUnknownFields());
    }
  }
}
