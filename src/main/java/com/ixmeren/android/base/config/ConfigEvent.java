package com.ixmeren.android.base.config;

/**
 * Posted on the bus when a local config value changes.
 */
public class ConfigEvent {

    private final String key;

    public ConfigEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
