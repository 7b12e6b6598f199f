package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A linear (video) creative. TrackingEvents is a wrapper tag; any part may be null when absent.
 */
@Root(name = "Linear", strict = false)
public class Linear {

	@Element(name = "Duration", required = false)
	public String duration;

	@ElementList(name = "TrackingEvents", required = false)
	public List<Tracking> trackingEvents;

	@Element(name = "VideoClicks", required = false)
	public VideoClicks videoClicks;

}
