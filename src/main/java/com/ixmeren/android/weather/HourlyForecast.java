/*
 * Holds one hour of the list that WeatherApi loads from hourly.json.
 */
package com.ixmeren.android.weather;

import java.util.Date;

/**
 * The forecast of one hour (an item of weather/&lt;id&gt;/hourly.json). Temperatures in degrees
 * Fahrenheit.
 */
public class HourlyForecast {

    private Date timestamp;
    /**
     * Boxed, so a missing temperature reads back as null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Double temperature;
    private String conditions;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }
}
