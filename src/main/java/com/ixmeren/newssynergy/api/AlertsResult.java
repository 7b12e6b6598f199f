/*
 * Bus event for NsApi.loadAlerts: the alert list, or a DataServiceError when a non-2xx body
 * parses.
 */
package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.model.Alert;
import com.ixmeren.newssynergy.model.DataServiceError;

import java.util.List;

public class AlertsResult extends ApiRequestResult<List<Alert>, DataServiceError> {

    public AlertsResult(ApiRequestKey key) {
        super(key);
    }
}
