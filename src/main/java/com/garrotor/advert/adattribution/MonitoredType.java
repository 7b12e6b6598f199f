package com.garrotor.advert.adattribution;

/**
 * The kind of place an attribution event happened at.
 */
public enum MonitoredType {
    BEACON,
    REGION,
    WIFI,
    PLACE,
    UNKNOWN
}
