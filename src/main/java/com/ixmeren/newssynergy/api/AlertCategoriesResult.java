/*
 * Bus event for NsApi.loadAlertCategories: the category list, or a DataServiceError read from a
 * non-2xx body.
 */
package com.ixmeren.newssynergy.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.model.AlertCategory;
import com.ixmeren.newssynergy.model.DataServiceError;

import java.util.List;

public class AlertCategoriesResult extends ApiRequestResult<List<AlertCategory>, DataServiceError> {

    public AlertCategoriesResult(ApiRequestKey key) {
        super(key);
    }
}
