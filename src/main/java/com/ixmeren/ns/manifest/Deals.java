/*
 * Holds a Wire protobuf message describing deals: a count, a category id, a CDN URL format string
 * and tease text. It is built immutably through its constructors or through Builder. newBuilder
 * copies the fields and unknown fields into a Builder, and build() turns them back into a new
 * instance. equals and hashCode both include the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Deals extends Message<Deals, Deals.Builder> {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<Deals> ADAPTER = ProtoAdapter
			.newMessageAdapter(Deals.class);

	/**
	 * These defaults are never filled in by this class; an absent field stays null rather than 0
	 * or "".
	 */
	public static final Integer DEFAULT_DEALCOUNT = 0;

	public static final Integer DEFAULT_CATEGORYID = 0;

	public static final String DEFAULT_CDNURLFORMAT = "";

	public static final String DEFAULT_TEASETEXT = "";

	/**
	 * Both integer fields use INT32 encoding. Their tags must stay fixed so existing encoded data
	 * still decodes.
	 */
	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
	public final Integer DealCount;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
	public final Integer CategoryID;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
	public final String CdnUrlFormat;

	@WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
	public final String TeaseText;

	public Deals(Integer DealCount, Integer CategoryID, String CdnUrlFormat,
			String TeaseText) {
		// Starts with no unknown fields.
		this(DealCount, CategoryID, CdnUrlFormat, TeaseText, ByteString.EMPTY);
	}

	public Deals(Integer DealCount, Integer CategoryID, String CdnUrlFormat,
			String TeaseText, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.DealCount = DealCount;
		this.CategoryID = CategoryID;
		this.CdnUrlFormat = CdnUrlFormat;
		this.TeaseText = TeaseText;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.DealCount = DealCount;
		builder.CategoryID = CategoryID;
		builder.CdnUrlFormat = CdnUrlFormat;
		builder.TeaseText = TeaseText;
		// Unknown fields are carried across so that re-encoding after an edit does not drop tags
		// this class does not model.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof Deals))
			return false;
		Deals o = (Deals) other;
		// Unknown fields are compared first, and then each field with a null-safe check.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(DealCount, o.DealCount)
				&& Internal.equals(CategoryID, o.CategoryID)
				&& Internal.equals(CdnUrlFormat, o.CdnUrlFormat)
				&& Internal.equals(TeaseText, o.TeaseText);
	}

	@Override
	public int hashCode() {
		// Cached in the inherited hashCode field. A computed value of exactly 0 is
		// indistinguishable from not yet computed, so it is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Integer hashes equal their value. Example: with DealCount 3 and all later fields
			// null, DealCount contributes 3*37^3 = 151959 on top of the unknown-field term times
			// 37^4.
			result = result * 37
					+ (DealCount != null ? DealCount.hashCode() : 0);
			result = result * 37
					+ (CategoryID != null ? CategoryID.hashCode() : 0);
			result = result * 37
					+ (CdnUrlFormat != null ? CdnUrlFormat.hashCode() : 0);
			result = result * 37
					+ (TeaseText != null ? TeaseText.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Setters return the Builder so calls can be chained. Nothing is validated, and null is
	 * accepted for any field.
	 */
	public static final class Builder extends Message.Builder<Deals, Builder> {

		public Integer DealCount;

		public Integer CategoryID;

		public String CdnUrlFormat;

		public String TeaseText;

		public Builder() {
		}

		public Builder DealCount(Integer DealCount) {
			this.DealCount = DealCount;
			return this;
		}

		public Builder CategoryID(Integer CategoryID) {
			this.CategoryID = CategoryID;
			return this;
		}

		public Builder CdnUrlFormat(String CdnUrlFormat) {
			this.CdnUrlFormat = CdnUrlFormat;
			return this;
		}

		public Builder TeaseText(String TeaseText) {
			this.TeaseText = TeaseText;
			return this;
		}

		@Override
		public Deals build() {
			// Combines any unknown fields gathered on this Builder into the new message.
			return new Deals(DealCount, CategoryID, CdnUrlFormat, TeaseText,
					super.buildUnknownFields());
		}
	}
}
