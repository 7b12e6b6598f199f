package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * InLine and Wrapper are both optional, so either may be null. A missing sequence reads as 0.
 */
@Root(name = "Ad", strict = false)
public class Ad {

	@Attribute(name = "id", required = false)
	public String id;

	@Attribute(name = "sequence", required = false)
	public int sequence;

	@Element(name = "InLine", required = false)
	public InLine inLine;
	
	@Element(name = "Wrapper", required = false)
	public Wrapper wrapper;	

}
