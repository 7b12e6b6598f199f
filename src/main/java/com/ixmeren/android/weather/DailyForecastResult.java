/*
 * Bus result of a daily-forecast request, whose body is the list of days in the order the
 * seven-day card fills its rows.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

import java.util.List;

public class DailyForecastResult extends ApiRequestResult<List<DailyForecast>, Object> {

    public DailyForecastResult() {
        super(new ApiRequestKey());
    }
}
