package com.ixmeren.newssynergy.model;

/**
 * Server answer that only tells whether the request took effect, for example {"result":true}.
 */
public class NsBooleanResponse {

	private boolean result;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
