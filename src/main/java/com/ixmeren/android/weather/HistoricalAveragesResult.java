/*
 * Bus result of a historical-averages request, carrying a single HistoricalAverages rather than a
 * list.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class HistoricalAveragesResult extends ApiRequestResult<HistoricalAverages, Object> {

    public HistoricalAveragesResult() {
        super(new ApiRequestKey());
    }
}
