package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "Tracking", strict = false)
public class Tracking {

	@Text
	public String url;

	@Attribute(name = "offset", required = false)
	public String offset;

	/**
	 * event is required. A missing offset stays null.
	 */
	@Attribute(name = "event")
	public String event;

}
