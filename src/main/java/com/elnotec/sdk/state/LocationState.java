package com.elnotec.sdk.state;

/**
 * Whether location updates are activated; set by the engine, cleared when location is deactivated
 * or the service shuts down.
 */
public class LocationState {
    public static boolean activated = false;
}
