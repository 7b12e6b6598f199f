package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestKey;

/**
 * Posted on the bus while an upload is sent: complete of total bytes are written.
 */
public class UgcProgress {

	private final ApiRequestKey key;
	private final int complete;
	private final int total;

	public UgcProgress(ApiRequestKey key, int complete, int total) {
		this.key = key;
		this.complete = complete;
		this.total = total;
	}

	public ApiRequestKey getKey() {
		return key;
	}

	public int getComplete() {
		return complete;
	}

	public int getTotal() {
		return total;
	}
}
