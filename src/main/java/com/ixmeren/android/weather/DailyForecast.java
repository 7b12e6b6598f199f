/*
 * Holds one day of the list that WeatherApi loads from daily.json, and the seven-day card shows
 * one of these per row.
 */
package com.ixmeren.android.weather;

import java.util.Date;

/**
 * The forecast of one day (an item of weather/&lt;id&gt;/daily.json). Temperatures in degrees
 * Fahrenheit.
 */
public class DailyForecast {

    private Date date;
    /**
     * High and low are boxed Doubles, so a day without a value holds null rather than 0.
     */
    private Double high;
    private Double low;
    private String conditions;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getHigh() {
        return high;
    }

    public void setHigh(Double high) {
        this.high = high;
    }

    public Double getLow() {
        return low;
    }

    public void setLow(Double low) {
        this.low = low;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }
}
