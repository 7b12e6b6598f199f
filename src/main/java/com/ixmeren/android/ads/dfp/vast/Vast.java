package com.ixmeren.android.ads.dfp.vast;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VAST", strict = false)
public class Vast {

	/**
	 * version and noNamespaceSchemaLocation are both required, so a document lacking either fails
	 * to parse.
	 */
	@Attribute(name = "version")
	public String version;

	@Attribute(name = "noNamespaceSchemaLocation")
	public String noNamespaceSchemaLocation;

	@Element(name = "Error", required = false)
	public String error;

	/** Empty for a no-fill answer, which may carry just its Error. */
	@ElementList(inline = true, required = false)
	public List<Ad> ads = new ArrayList<>();

}
