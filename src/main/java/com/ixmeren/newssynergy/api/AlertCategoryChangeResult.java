/*
 * Bus event for NsApi.changeAlertCategory: the server's NsBooleanResponse, or a DataServiceError
 * read from a non-2xx body.
 */
package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.model.DataServiceError;
import com.ixmeren.newssynergy.model.NsBooleanResponse;

public class AlertCategoryChangeResult extends ApiRequestResult<NsBooleanResponse, DataServiceError> {

    public AlertCategoryChangeResult(ApiRequestKey key) {
        super(key);
    }
}
