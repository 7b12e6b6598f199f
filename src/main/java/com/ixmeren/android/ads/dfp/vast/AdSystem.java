package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The element text is the name. A missing version leaves it null.
 */
@Root(name = "AdSystem", strict = false)
public class AdSystem {
	
	@Text
	public String name;

	@Attribute(name = "version", required = false)
	public String version;

}
