package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name is what NonLinearAds' inline list matches its entries by.
 */
@Root(name = "NonLinear", strict = false)
public class NonLinear {

	@Attribute(name = "width", required = false)
	public int width;

	@Attribute(name = "height", required = false)
	public int height;

	@Element(name = "StaticResource", required = false)
	public StaticResource staticResource;

	@Element(name = "NonLinearClickThrough", required = false)
	public String clickThrough;

}
