package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CompanionAds", strict = false)
public class CompanionAds {
	
	@Attribute(name = "required", required = false)
	public String required;

	/**
	 * Companion elements sit directly under CompanionAds, with no wrapper tag.
	 */
	@ElementList(inline = true, required = false)
	public List<Companion> companions;

}
