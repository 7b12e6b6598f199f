package com.ixmeren.android.news.closings;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

/**
 * Outcome of a closings load, posted on the bus with the request's key.
 */
public class ClosingsResult extends ApiRequestResult<InstitutionInfo, Object> {

    public ClosingsResult(ApiRequestKey key) {
        super(key);
    }
}
