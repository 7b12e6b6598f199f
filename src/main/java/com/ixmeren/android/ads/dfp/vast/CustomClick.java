package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Only the element text is read. Other attributes are ignored because strict is off.
 */
@Root(name = "CustomClick", strict = false)
public class CustomClick {
	
	@Text
	public String url;


}
