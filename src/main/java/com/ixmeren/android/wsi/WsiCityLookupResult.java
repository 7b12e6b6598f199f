package com.ixmeren.android.wsi;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

/**
 * The answer of a WSI city lookup: the city found for a place (read from JSON; Jackson fills the
 * fields behind the getters).
 */
public class WsiCityLookupResult extends ApiRequestResult<WsiCityLookupResult.CityLookup, Object> {

    public WsiCityLookupResult(ApiRequestKey key) {
        super(key);
    }

    public static class CityLookup {
        private City location;

        public City getLocation() {
            return location;
        }
    }

    public static class City {
        private String cityName;
        private String stateCode;

        public String getCityName() {
            return cityName;
        }

        public String getStateCode() {
            return stateCode;
        }
    }
}
