package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Extension", strict = false)
public class Extension {

	/**
	 * type is required, so an Extension without it fails to parse.
	 */
	@Attribute(name = "type")
	public String type;

	@Attribute(name = "fallback_index", required = false)
	public String fallback_index;

	/**
	 * CustomTracking is a container tag holding Tracking children, unlike the inline lists
	 * elsewhere.
	 */
	@ElementList(name = "CustomTracking", required = false)
	public List<Tracking> customtracking;

	@Element(name = "Bandwidth", required = false)
	public String bandwidth;

	@Element(name = "BandwidthKbps", required = false)
	public String bandwidthKbps;

	@Element(name = "Token", required = false)
	public String token;

	@Element(name = "SkippableAdType", required = false)
	public String skippableAdType;

	@Element(name = "Country", required = false)
	public String country;

}
