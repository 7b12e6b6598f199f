package com.ixmeren.newssynergy.model;

/**
 * Error document the server sends with a failed request, for example {"error":"File too large"}.
 */
public class DataServiceError {

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
