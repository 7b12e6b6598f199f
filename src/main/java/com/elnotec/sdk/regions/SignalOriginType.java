package com.elnotec.sdk.regions;

/**
 * The kind of source a signal comes from.
 */
public enum SignalOriginType {
    BEACON,
    GEOFENCE,
    WIFI,
    PLACE
}
