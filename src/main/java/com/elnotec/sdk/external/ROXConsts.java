package com.elnotec.sdk.external;

/**
 * Keys of the engine options map handed to ELNOTECEngine.startEngineWithOptions and
 * updateEngineOptions; each value is a Boolean.
 */
public class ROXConsts {
    /** Drops the SDK's info and debug log lines. */
    public static final String ENGINE_OPTIONS_MUTE_LOGGING = "engine_options_mute_logging";
    /** No alert asking the user to turn Bluetooth on. */
    public static final String ENGINE_OPTIONS_MUTE_BLUETOOTH_OFF_ALERT = "engine_options_mute_bluetooth_off_alert";
    /** The user limited ad targeting. */
    public static final String ENGINE_OPTIONS_START_LIMIT_AD_TARGETING = "engine_options_start_limit_ad_targeting";
    /** The service starts without location updates; ELNOTECEngine.activateLocation turns them on. */
    public static final String ENGINE_OPTIONS_START_LOCATION_DEACTIVATED = "engine_options_start_location_deactivated";
}
