package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name is what CompanionAds' inline list matches its entries by.
 */
@Root(name = "Companion", strict = false)
public class Companion {

	@Attribute(name = "width", required = false)
	public int width;

	@Attribute(name = "height", required = false)
	public int height;

	@Element(name = "StaticResource", required = false)
	public StaticResource staticResource;

	@Element(name = "CompanionClickThrough", required = false)
	public String clickThrough;

}
