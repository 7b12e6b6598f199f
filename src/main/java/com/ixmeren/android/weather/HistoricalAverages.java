/*
 * Holds one day's historical figures as loaded by WeatherApi.loadHistoricalAverages. Every field
 * is a plain getter and setter pair, with no checks or conversions.
 */
package com.ixmeren.android.weather;

import java.util.Date;

/**
 * Climate normals and records of one day at a weather location
 * (weather/&lt;id&gt;/historical.json). Temperatures in degrees Fahrenheit, precipitation and snow
 * in inches.
 */
public class HistoricalAverages {

    /**
     * The day these figures describe.
     */
    private Date date;
    /**
     * Each figure is a boxed Double, so a value left unset stays null, and a reader that unboxes
     * it must check for null first.
     */
    private Double averageHigh;
    private Double averageLow;
    private Double recordHigh;
    private Double recordLow;
    private Double averagePrecip;
    private Double averageSnow;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getAverageHigh() {
        return averageHigh;
    }

    public void setAverageHigh(Double averageHigh) {
        this.averageHigh = averageHigh;
    }

    public Double getAverageLow() {
        return averageLow;
    }

    public void setAverageLow(Double averageLow) {
        this.averageLow = averageLow;
    }

    public Double getRecordHigh() {
        return recordHigh;
    }

    public void setRecordHigh(Double recordHigh) {
        this.recordHigh = recordHigh;
    }

    public Double getRecordLow() {
        return recordLow;
    }

    public void setRecordLow(Double recordLow) {
        this.recordLow = recordLow;
    }

    public Double getAveragePrecip() {
        return averagePrecip;
    }

    public void setAveragePrecip(Double averagePrecip) {
        this.averagePrecip = averagePrecip;
    }

    public Double getAverageSnow() {
        return averageSnow;
    }

    public void setAverageSnow(Double averageSnow) {
        this.averageSnow = averageSnow;
    }
}
