package com.ixmeren.android.weather;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.squareup.otto.Bus;

/**
 * The user's weather settings, shared by the weather cards and the radar map.
 */
public class WeatherConfig extends LocalConfig {

    public static final String KEY_SI = "si";

    public WeatherConfig(Context context, Bus bus, ObjectMapper objectMapper) {
        super(context, bus, objectMapper, "com.ixmeren.news.weather");
    }

    /** True for metric units, false (the default) for imperial. */
    public boolean isSi() {
        return getBoolean(KEY_SI, false);
    }

    public void setSi(boolean si) {
        putBoolean(KEY_SI, si);
    }
}
