/*
 * Plain data holder for one alert, filled through setters and read back through getters; it has no
 * logic, so any rule about which fields go together is applied by the code that reads it.
 */
package com.ixmeren.newssynergy.model;

import java.util.Date;

/**
 * One alert the server sent, for example {"id":"a1","type":"WEATHER","head":"Storm Watch",
 * "title":"Storm tonight","date":1500000000000,"banner":true,"displayId":4}. type is NEWS, WEATHER
 * or CLOSINGS; an alert opens its display (displayId) or else its story (feedConfig, storyId).
 */
public class Alert {

	private String id;
	private String type;
	private String head;
	private String title;
	/**
	 * The getter and setter share this Date instance, so changing the returned object changes the
	 * alert.
	 */
	private Date date;
	/**
	 * Primitive, so it reads false when never set.
	 */
	private boolean banner;
	/**
	 * Boxed so it can be null when the alert names no display.
	 */
	private Integer displayId;
	private String feedConfig;
	private String storyId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isBanner() {
		return banner;
	}

	public void setBanner(boolean banner) {
		this.banner = banner;
	}

	public Integer getDisplayId() {
		return displayId;
	}

	public void setDisplayId(Integer displayId) {
		this.displayId = displayId;
	}

	public String getFeedConfig() {
		return feedConfig;
	}

	public void setFeedConfig(String feedConfig) {
		this.feedConfig = feedConfig;
	}

	public String getStoryId() {
		return storyId;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}
}
