package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The text is the URL. A missing id stays null.
 */
@Root(name = "Impression", strict = false)
public class Impression {

	@Attribute(name = "id", required = false)
	public String id;
	
	@Text
	public String url;

}
