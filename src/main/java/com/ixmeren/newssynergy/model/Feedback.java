/*
 * Holds a feedback message, the sender's contact details and facts about the device, all filled
 * through setters. Only the name, email and message text have getters; phone, version and the
 * device fields are write-only from Java and reach the JSON through field access.
 */
package com.ixmeren.newssynergy.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Feedback a user sends about the app, with the details of the device it was sent from. Sent as
 * JSON, so every field is written, getter or not.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Feedback {

	private String first;
	private String last;
	private String email;
	private String phone;
	private String feedback;
	private String version;
	private String device;
	private String manufacturer;
	private String product;
	private String carrier;
	/**
	 * Primitive, so it holds 0 when never set and can't be told apart from a real level of 0.
	 */
	private int sdkLevel;
	/**
	 * Likewise false when never set.
	 */
	private boolean geoEnabled;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setSdkLevel(int sdkLevel) {
		this.sdkLevel = sdkLevel;
	}

	public void setGeoEnabled(boolean geoEnabled) {
		this.geoEnabled = geoEnabled;
	}
}
