package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NonLinearAds", strict = false)
public class NonLinearAds {
	
	/**
	 * NonLinear elements repeat directly under NonLinearAds, while TrackingEvents is a wrapper
	 * tag.
	 */
	@ElementList(inline = true, required = false)
	public List<NonLinear> nonLinears;
	
	@ElementList(name = "TrackingEvents", required = false)
	public List<Tracking> trackingEvents;

}
