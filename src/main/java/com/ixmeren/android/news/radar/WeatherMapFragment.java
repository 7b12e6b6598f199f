package com.ixmeren.android.news.radar;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.V2Display;

/**
 * The weather radar map of the radar display (the radar card opens it): every weather layer, centred
 * on the location whose card was tapped.
 */
public class WeatherMapFragment extends WsiMapFragment {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "InteractiveRadar";

        @Override
        public WeatherMapFragment build(V2Display display) {
            return display == null || !TYPE.equals(display.DisplayType) ? null : new WeatherMapFragment();
        }
    }

    @Override
    protected WsiMapConfig buildWsiMapConfig() {
        return new WsiMapConfig(getApp(), getApp().getBus(), getApi().getObjectMapper(), getMapType().name());
    }

    @Override
    protected MapType getMapType() {
        return MapType.weather;
    }
}
