package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Linear, NonLinearAds and CompanionAds are optional, so any may be null. A missing sequence reads
 * as 0.
 */
@Root(name = "Creative", strict = false)
public class Creative {
	
	@Attribute(name = "AdID", required = false)
	public String adId;
	
	@Attribute(name = "sequence", required = false)
	public int sequence;
	
	@Attribute(name = "id", required = false)
	public String id;
	
	@Attribute(name = "apiFramework", required = false)
	public String apiFramework;
	
	@Element(name = "Linear", required = false)
	public Linear linear;

	@Element(name = "NonLinearAds", required = false)
	public NonLinearAds nonLinearAds;
	
	@Element(name = "CompanionAds", required = false)
	public CompanionAds companionAds;
	


}
