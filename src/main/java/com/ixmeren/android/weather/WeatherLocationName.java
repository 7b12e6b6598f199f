package com.ixmeren.android.weather;

/**
 * Bus event carrying the display name of a weather location.
 */
public class WeatherLocationName {

    private final WeatherLocation location;
    private final String name;

    public WeatherLocationName(WeatherLocation location, String name) {
        this.location = location;
        this.name = name;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
