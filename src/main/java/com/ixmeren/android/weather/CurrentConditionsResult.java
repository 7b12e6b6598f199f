/*
 * Bus result of a current-conditions request, carrying a CurrentConditions body and built with a
 * new ApiRequestKey.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class CurrentConditionsResult extends ApiRequestResult<CurrentConditions, Object> {

    public CurrentConditionsResult() {
        super(new ApiRequestKey());
    }
}
