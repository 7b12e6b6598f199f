package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "ClickTracking", strict = false)
public class ClickTracking {

	@Text
	public String url;

	/**
	 * id is required, so a ClickTracking without it fails to parse.
	 */
	@Attribute(name = "id")
	public String id;

}
