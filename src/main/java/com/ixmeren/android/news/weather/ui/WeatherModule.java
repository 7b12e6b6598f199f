/*
 * Holds one location provider, made at construction, plus one config and one WeatherApi, each made
 * on its first request and then reused, so every caller shares the same instance.
 */
package com.ixmeren.android.news.weather.ui;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherConfig;
import com.ixmeren.android.weather.WeatherLocationProvider;

/**
 * The weather feature: its locations, settings and data requests, shared by the weather cards,
 * the weather screen and the radar map.
 */
public class WeatherModule {

    private final NewsApplication app;
    private final WeatherLocationProvider locationProvider;
    private WeatherConfig config;
    private WeatherApi weatherApi;

    public WeatherModule(NewsApplication app) {
        this.app = app;
        this.locationProvider = new WeatherLocationProvider(app);
    }

    public WeatherLocationProvider getLocationProvider() {
        return locationProvider;
    }

    public WeatherConfig getConfig() {
        // Built on the first call with the app's bus and object mapper; later calls get the same
        // object.
        if (config == null) {
            config = new WeatherConfig(app, app.getBus(), app.getApi().getObjectMapper());
        }
        return config;
    }

    public WeatherApi getWeatherApi() {
        if (weatherApi == null) {
            // Built on the first call around the app's API client, then reused.
            weatherApi = new WeatherApi(app.getApi());
        }
        return weatherApi;
    }
}
