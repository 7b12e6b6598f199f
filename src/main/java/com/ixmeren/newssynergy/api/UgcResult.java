package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.model.DataServiceError;

/**
 * Outcome of one upload: the server's answer text, or the error document it sent back.
 */
public class UgcResult extends ApiRequestResult<String, DataServiceError> {

	public UgcResult(ApiRequestKey key) {
		super(key);
	}
}
