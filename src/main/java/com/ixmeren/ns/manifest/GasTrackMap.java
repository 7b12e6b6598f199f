/*
 * Holds a Wire protobuf message configuring a gas-price tracker view. It has six optional fields:
 * a display mode, whether to use the guest's geolocation, a default location and radius, a map
 * result cap and tease text. Instances are immutable; Builder is the mutable form, and newBuilder
 * and build() convert between them while keeping unknown fields. equals and hashCode cover all six
 * fields plus unknown fields, and the hash is cached after its first computation.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class GasTrackMap extends Message<GasTrackMap, GasTrackMap.Builder> {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<GasTrackMap> ADAPTER = ProtoAdapter
			.newMessageAdapter(GasTrackMap.class);

	/**
	 * Documented defaults only: constructors and Builder leave unset fields null, so callers must
	 * treat null as MapAndList, false, "" or 0 themselves.
	 */
	public static final GasTrackerDisplayMode DEFAULT_DISPLAYTYPE = GasTrackerDisplayMode.MapAndList;

	public static final Boolean DEFAULT_USEGUESTGEOLOCATION = false;

	public static final String DEFAULT_DEFAULTLOCATION = "";

	public static final Integer DEFAULT_DEFAULTRADIUSMILES = 0;

	public static final Integer DEFAULT_MAXMAPRESULTS = 0;

	public static final String DEFAULT_TEASETEXT = "";

	/**
	 * Encoded through the enum's own adapter rather than a scalar adapter like the other fields.
	 */
	@WireField(adapter = "com.ixmeren.ns.manifest.GasTrackerDisplayMode#ADAPTER", tag = 1)
	public final GasTrackerDisplayMode DisplayType;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
	public final Boolean UseGuestGeoLocation;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
	public final String DefaultLocation;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
	public final Integer DefaultRadiusMiles;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
	public final Integer MaxMapResults;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
	public final String TeaseText;

	public GasTrackMap(GasTrackerDisplayMode DisplayType,
			Boolean UseGuestGeoLocation, String DefaultLocation,
			Integer DefaultRadiusMiles, Integer MaxMapResults, String TeaseText) {
		// Starts with no unknown fields.
		this(DisplayType, UseGuestGeoLocation, DefaultLocation,
				DefaultRadiusMiles, MaxMapResults, TeaseText, ByteString.EMPTY);
	}

	public GasTrackMap(GasTrackerDisplayMode DisplayType,
			Boolean UseGuestGeoLocation, String DefaultLocation,
			Integer DefaultRadiusMiles, Integer MaxMapResults,
			String TeaseText, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.DisplayType = DisplayType;
		this.UseGuestGeoLocation = UseGuestGeoLocation;
		this.DefaultLocation = DefaultLocation;
		this.DefaultRadiusMiles = DefaultRadiusMiles;
		this.MaxMapResults = MaxMapResults;
		this.TeaseText = TeaseText;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.DisplayType = DisplayType;
		builder.UseGuestGeoLocation = UseGuestGeoLocation;
		builder.DefaultLocation = DefaultLocation;
		builder.DefaultRadiusMiles = DefaultRadiusMiles;
		builder.MaxMapResults = MaxMapResults;
		builder.TeaseText = TeaseText;
		// Preserves unrecognised tags so that a decode, edit and re-encode cycle keeps them.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GasTrackMap))
			return false;
		GasTrackMap o = (GasTrackMap) other;
		// Unknown fields must match as well, and each known field is compared null-safely.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(DisplayType, o.DisplayType)
				&& Internal.equals(UseGuestGeoLocation, o.UseGuestGeoLocation)
				&& Internal.equals(DefaultLocation, o.DefaultLocation)
				&& Internal.equals(DefaultRadiusMiles, o.DefaultRadiusMiles)
				&& Internal.equals(MaxMapResults, o.MaxMapResults)
				&& Internal.equals(TeaseText, o.TeaseText);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field caches the result, with 0 meaning not yet computed.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Enum hashCode is identity-based, so this value can differ between process runs even
			// for equal messages; use it only in memory.
			result = result * 37
					+ (DisplayType != null ? DisplayType.hashCode() : 0);
			// Boolean hashes are 1231 for true and 1237 for false.
			result = result * 37
					+ (UseGuestGeoLocation != null ? UseGuestGeoLocation
							.hashCode() : 0);
			result = result * 37
					+ (DefaultLocation != null ? DefaultLocation.hashCode()
							: 0);
			// Example: DefaultRadiusMiles 25 is followed by two more multiplications by 37, adding
			// 25*1369 = 34225 to the result.
			result = result * 37
					+ (DefaultRadiusMiles != null ? DefaultRadiusMiles
							.hashCode() : 0);
			result = result
					* 37
					+ (MaxMapResults != null ? MaxMapResults.hashCode() : 0);
			result = result * 37
					+ (TeaseText != null ? TeaseText.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * The Builder holds public mutable fields mirroring the message. Each setter returns the
	 * Builder for chaining and does no validation.
	 */
	public static final class Builder extends
			Message.Builder<GasTrackMap, Builder> {

		public GasTrackerDisplayMode DisplayType;

		public Boolean UseGuestGeoLocation;

		public String DefaultLocation;

		public Integer DefaultRadiusMiles;

		public Integer MaxMapResults;

		public String TeaseText;

		public Builder() {
		}

		public Builder DisplayType(GasTrackerDisplayMode DisplayType) {
			this.DisplayType = DisplayType;
			return this;
		}

		public Builder UseGuestGeoLocation(Boolean UseGuestGeoLocation) {
			this.UseGuestGeoLocation = UseGuestGeoLocation;
			return this;
		}

		public Builder DefaultLocation(String DefaultLocation) {
			this.DefaultLocation = DefaultLocation;
			return this;
		}

		public Builder DefaultRadiusMiles(Integer DefaultRadiusMiles) {
			this.DefaultRadiusMiles = DefaultRadiusMiles;
			return this;
		}

		public Builder MaxMapResults(Integer MaxMapResults) {
			this.MaxMapResults = MaxMapResults;
			return this;
		}

		public Builder TeaseText(String TeaseText) {
			this.TeaseText = TeaseText;
			return this;
		}

		@Override
		public GasTrackMap build() {
			// Collects unknown fields gathered on the Builder into the new immutable message.
			return new GasTrackMap(DisplayType, UseGuestGeoLocation,
					DefaultLocation, DefaultRadiusMiles, MaxMapResults,
					TeaseText, super.buildUnknownFields());
		}
	}
}
