package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "InLine", strict = false)
public class InLine {
	@ElementList(inline = true)
	public List<Impression> impressions;

	@ElementList(name = "Creatives")
	// passing in the container tag
	public List<Creative> creatives;
	
	@ElementList(name = "Extensions", required = false)
	public List<Extension> extensions;

	/**
	 * AdTitle, Creatives and AdSystem have no required=false, so an InLine lacking any of them
	 * fails to parse.
	 */
	@Element(name = "AdTitle")
	public String adTitle;

	@Element(name = "Advertiser", required = false)
	public String advertiser;

	@Element(name = "Description", required = false)
	public String description;

	@Element(name = "Error", required = false)
	public String error;
	
	@Element(name = "AdSystem")
	public AdSystem adSystem;
}
