package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Wrapper", strict = false)
public class Wrapper {
	
	@Element(name = "AdSystem")
	public AdSystem adSystem;
	
	@ElementList(name = "Creatives", required = false)
	public List<Creative> creatives; 
	
	/**
	 * VASTAdTagURI and AdSystem have no required=false, so a Wrapper lacking either fails to
	 * parse.
	 */
	@Element(name = "VASTAdTagURI")
	public String VASTAdTagUri;
	
	@Element(name = "Error", required = false)
	public String error;
	  
	@ElementList(inline = true)
	public List<Impression> impressions; 

}
