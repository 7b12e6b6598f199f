package com.ixmeren.android.base.ads;

import java.util.List;

/**
 * Targeting for one ad request. keywords are the display's ad keywords and may be null.
 */
public class AdProperties {

	private List<String> keywords;

	public List<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}
}
