package com.ixmeren.newssynergy.model;

/**
 * A kind of push alert the device can be subscribed to, listed under its section, for example
 * {"id":"breaking","title":"Breaking News","section":"News","subscribed":true}.
 */
public class AlertCategory {

	private String id;
	private String title;
	private String section;
	private boolean subscribed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
}
