package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "StaticResource", strict = false)
public class StaticResource {
	
	/**
	 * A missing creativeType leaves type null. The text is the resource URL.
	 */
	@Attribute(name = "creativeType", required = false)
	public String type;
	
	@Text
	public String url;


}
