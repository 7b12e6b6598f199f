/*
 * Holds a Wire protobuf message with three optional string fields: an ad-pay URL, a search
 * category id and tease text. Instances are immutable and created either through the constructors
 * or through Builder. newBuilder copies an instance back into a mutable Builder, including any
 * unknown fields read from the wire, so a decode, edit and re-encode cycle keeps data this class
 * does not model.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AdPayClassifieds extends Message<AdPayClassifieds, AdPayClassifieds.Builder> {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<AdPayClassifieds> ADAPTER = ProtoAdapter
			.newMessageAdapter(AdPayClassifieds.class);

	/**
	 * The constructors and Builder never substitute these defaults; an unset field stays null.
	 */
	public static final String DEFAULT_ADPAYURL = "";

	public static final String DEFAULT_SEARCHCATEGORYID = "";

	public static final String DEFAULT_TEASETEXT = "";

	/**
	 * Tag numbers identify fields in encoded data; changing one breaks reading of data already
	 * written.
	 */
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
	public final String AdPayUrl;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
	public final String SearchCategoryID;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
	public final String TeaseText;

	public AdPayClassifieds(String AdPayUrl, String SearchCategoryID,
			String TeaseText) {
		// Convenience form with no unknown fields.
		this(AdPayUrl, SearchCategoryID, TeaseText, ByteString.EMPTY);
	}

	public AdPayClassifieds(String AdPayUrl, String SearchCategoryID,
			String TeaseText, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.AdPayUrl = AdPayUrl;
		this.SearchCategoryID = SearchCategoryID;
		this.TeaseText = TeaseText;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.AdPayUrl = AdPayUrl;
		builder.SearchCategoryID = SearchCategoryID;
		builder.TeaseText = TeaseText;
		// Carries over unrecognised tags so that build() reproduces an equal message.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof AdPayClassifieds))
			return false;
		AdPayClassifieds o = (AdPayClassifieds) other;
		// Unknown fields take part in equality, so two messages with equal known fields can still
		// differ. Field comparisons treat null as equal only to null.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(AdPayUrl, o.AdPayUrl)
				&& Internal.equals(SearchCategoryID, o.SearchCategoryID)
				&& Internal.equals(TeaseText, o.TeaseText);
	}

	@Override
	public int hashCode() {
		// The value is cached in the inherited hashCode field, with 0 meaning not yet computed.
		// Example: with unknown-field hash u and only AdPayUrl set, with hash h, the result is
		// u*50653 + h*1369, wrapping on int overflow.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (AdPayUrl != null ? AdPayUrl.hashCode() : 0);
			result = result * 37
					+ (SearchCategoryID != null ? SearchCategoryID.hashCode()
							: 0);
			result = result * 37
					+ (TeaseText != null ? TeaseText.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<AdPayClassifieds, Builder> {

		public String AdPayUrl;

		public String SearchCategoryID;

		public String TeaseText;

		public Builder() {
		}

		public Builder AdPayUrl(String AdPayUrl) {
			this.AdPayUrl = AdPayUrl;
			return this;
		}

		public Builder SearchCategoryID(String SearchCategoryID) {
			this.SearchCategoryID = SearchCategoryID;
			return this;
		}

		public Builder TeaseText(String TeaseText) {
			this.TeaseText = TeaseText;
			return this;
		}

		@Override
		public AdPayClassifieds build() {
			return new AdPayClassifieds(AdPayUrl, SearchCategoryID, TeaseText,
					super.buildUnknownFields());
		}
	}
}
