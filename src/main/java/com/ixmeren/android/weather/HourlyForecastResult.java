/*
 * Bus result of an hourly-forecast request, whose body is the list of hours in the order the JSON
 * array gives them.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

import java.util.List;

public class HourlyForecastResult extends ApiRequestResult<List<HourlyForecast>, Object> {

    public HourlyForecastResult() {
        super(new ApiRequestKey());
    }
}
