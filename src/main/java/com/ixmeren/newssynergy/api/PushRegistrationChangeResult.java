/*
 * Typed outcome of a push subscribe or unsubscribe request: an NsBooleanResponse answer or a
 * DataServiceError, tied to its key.
 */
package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.model.DataServiceError;
import com.ixmeren.newssynergy.model.NsBooleanResponse;

public class PushRegistrationChangeResult extends ApiRequestResult<NsBooleanResponse, DataServiceError> {

    public PushRegistrationChangeResult(NsRequestKey key) {
        super(key);
    }
}
