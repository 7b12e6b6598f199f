package com.ixmeren.android.weather;

/**
 * Current conditions at a weather location (weather/&lt;id&gt;/current.json).
 */
public class CurrentConditions {

    private Boolean day;

    /** True by day, false by night, null when the server does not say. */
    public Boolean getDay() {
        return day;
    }

    public void setDay(Boolean day) {
        this.day = day;
    }
}
