package com.ixmeren.android.news.radar;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.squareup.otto.Bus;

/**
 * The radar map choices of one map type (layer, overlays, modes...), kept under a prefs key of its
 * own so the weather and the traffic map don't read each other's choices.
 */
public class WsiMapConfig extends LocalConfig {

    private static final String PREFS_KEY = "com.ixmeren.wsi.";

    public WsiMapConfig(Context context, Bus bus, ObjectMapper objectMapper, String mapType) {
        super(context, bus, objectMapper, PREFS_KEY + mapType);
    }
}
