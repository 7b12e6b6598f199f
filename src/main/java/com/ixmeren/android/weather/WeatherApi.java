/*
 * Wraps NsApi to fetch five weather documents of a location, one load method each. Every method
 * hands api.execute a new result object of the matching type and a Callable that reads JSON from
 * path(location, file). The caller gets back the request key and keeps it to pick its own result
 * out of the bus events. No state is held beyond the NsApi.
 */
package com.ixmeren.android.weather;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.ixmeren.newssynergy.api.NsApi;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads weather data of a location from the server, under weather/&lt;location id&gt;/. Each call
 * returns the request's key; its result is posted on the bus.
 */
public class WeatherApi {

    private final NsApi api;

    public WeatherApi(NsApi api) {
        this.api = api;
    }

    private static String path(WeatherLocation location, String file) {
        // Example: id "40.71,-74.01" with file "daily.json" gives
        // "weather/40.71,-74.01/daily.json". Commas are left as they are, and other reserved
        // characters in the id are percent-encoded.
        return "weather/" + Uri.encode(location.getId(), ",") + "/" + file;
    }

    public ApiRequestKey loadCurrentConditions(final WeatherLocation location) {
        return api.execute(new CurrentConditionsResult(), new Callable<CurrentConditions>() {
            @Override
            public CurrentConditions call() throws Exception {
                return api.getJson(path(location, "current.json"), CurrentConditions.class);
            }
        });
    }

    public ApiRequestKey loadHourlyForecast(final WeatherLocation location) {
        return api.execute(new HourlyForecastResult(), new Callable<List<HourlyForecast>>() {
            @Override
            public List<HourlyForecast> call() throws Exception {
                // The anonymous TypeReference keeps the element type List<HourlyForecast> at
                // runtime, which a plain class literal cannot express.
                return api.getJson(path(location, "hourly.json"), new TypeReference<List<HourlyForecast>>() {});
            }
        });
    }

    public ApiRequestKey loadDailyForecast(final WeatherLocation location) {
        return api.execute(new DailyForecastResult(), new Callable<List<DailyForecast>>() {
            @Override
            public List<DailyForecast> call() throws Exception {
                return api.getJson(path(location, "daily.json"), new TypeReference<List<DailyForecast>>() {});
            }
        });
    }

    public ApiRequestKey loadHistoricalAverages(final WeatherLocation location) {
        return api.execute(new HistoricalAveragesResult(), new Callable<HistoricalAverages>() {
            @Override
            public HistoricalAverages call() throws Exception {
                return api.getJson(path(location, "historical.json"), HistoricalAverages.class);
            }
        });
    }

    /** The city and state of the location (the traffic map's label), posted as a WsiCityLookupResult. */
    public ApiRequestKey lookupCity(final WeatherLocation location) {
        // Unlike the weather results, the city lookup result is built here with an explicit new
        // ApiRequestKey passed to its constructor.
        return api.execute(new WsiCityLookupResult(new ApiRequestKey()), new Callable<WsiCityLookupResult.CityLookup>() {
            @Override
            public WsiCityLookupResult.CityLookup call() throws Exception {
                return api.getJson(path(location, "city.json"), WsiCityLookupResult.CityLookup.class);
            }
        });
    }
}
