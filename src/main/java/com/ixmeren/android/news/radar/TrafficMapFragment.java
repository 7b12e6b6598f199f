package com.ixmeren.android.news.radar;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

/**
 * The traffic map of the traffic display: the traffic layer, with a location bar to move to another
 * weather location.
 */
public class TrafficMapFragment extends WsiMapFragment {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Traffic";

        @Override
        public TrafficMapFragment build(V2Display display) {
            return display == null || !TYPE.equals(display.DisplayType) ? null : new TrafficMapFragment();
        }
    }

    @Override
    protected WsiMapConfig buildWsiMapConfig() {
        return new WsiMapConfig(getApp(), getApp().getBus(), getApi().getObjectMapper(), getMapType().name());
    }

    @Override
    protected MapType getMapType() {
        return MapType.traffic;
    }

    /** Otto finds only the registered class's own subscribers: the lookup reaches WsiMapFragment's through this one. */
    @Override
    @Subscribe
    public void onCityLookup(WsiCityLookupResult result) {
        super.onCityLookup(result);
    }
}
