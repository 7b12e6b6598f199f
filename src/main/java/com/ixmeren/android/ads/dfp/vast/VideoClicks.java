package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VideoClicks", strict = false)
public class VideoClicks {
	
	@Element(name = "ClickThrough", required = false)
	public String clickThrough;

	/**
	 * ClickTracking and CustomClick both repeat inline, and either list is null when absent.
	 */
	@ElementList(inline = true, required = false)
	public List<ClickTracking> clickTracking;
	
	@ElementList(inline = true, required = false)
	public List<CustomClick> customClicks;
		

}
