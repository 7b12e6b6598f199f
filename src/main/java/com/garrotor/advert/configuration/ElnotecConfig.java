package com.garrotor.advert.configuration;

/**
 * The ad SDK's settings for the Elnotec engine. An API key of "N/A" means none was configured.
 */
public class ElnotecConfig {
    private final String apiKey;
    private final boolean targetingLimited;
    private final boolean muteBluetoothAlert;

    public ElnotecConfig(String apiKey, boolean targetingLimited, boolean muteBluetoothAlert) {
        this.apiKey = apiKey != null ? apiKey : "N/A";
        this.targetingLimited = targetingLimited;
        this.muteBluetoothAlert = muteBluetoothAlert;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isTargetingLimited() {
        return targetingLimited;
    }

    public boolean isMuteBluetoothAlert() {
        return muteBluetoothAlert;
    }
}
