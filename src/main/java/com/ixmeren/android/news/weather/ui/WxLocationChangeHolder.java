/*
 * Shows the current location's name and a row of dots marking which of the weather screen's
 * locations is selected. requestLocation draws the dots, which also starts the name lookup, and
 * then requests current conditions. The name and the conditions come back as Otto events. The
 * conditions only decide the name's text color: onColor at night and offColor otherwise.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class WxLocationChangeHolder extends WxDisplayHolder {
    @BindView(R.id.indicator)
    ViewGroup indicator;
    @BindView((R.id.location))
    TextView location;

    /**
     * offColor and onColor are shared by the dots and the location name.
     */
    @BindColor(R.color.header_text)
    int offColor;
    @BindColor(R.color.foreground)
    int onColor;

    private WeatherLocation wl;
    private ApiRequestKey key;

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("LocationChange", R.layout.display_teaser_wx_location_change);
        }

        @Override
        public WxLocationChangeHolder buildHolder(View view) {
            return new WxLocationChangeHolder(view);
        }
    }

    public WxLocationChangeHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initialDraw() {
        // NOP
    }

    private void drawDots(WeatherLocation location) {
        // Removing the old dots first stops repeated requests from adding extra rows.
        indicator.removeAllViews();
        // Outside a WeatherActivity no dots are drawn, wl stays unset and no name is requested, so
        // onLocationName never updates the text.
        if (getNewsActivity() instanceof WeatherActivity) {
            wl = location;
            WeatherActivity wa = (WeatherActivity)getNewsActivity();
            // The teaser's page index marks the selected location. With three locations and page
            // 1, the middle dot gets onColor and the other two get offColor.
            int selection = getTeaser().getPage();
            for (int i = 0; i < wa.getLocationCount(); i++) {
                View layout = getInflater().inflate(R.layout.display_teaser_wx_location_change_indicator, indicator, false);
                indicator.addView(layout);
                TextView dot = (TextView)layout.findViewById(R.id.dot);
                if (selection == i) {
                    dot.setTextColor(onColor);
                } else {
                    dot.setTextColor(offColor);
                }
            }
            getModule().getLocationProvider().loadName(wl);
        }
    }

    @Subscribe
    public void onCurrentConditions(CurrentConditionsResult result) {
        if (result.getKey().equals(key)) {
            if (result.isSuccessful()) {
                CurrentConditions cond = result.getResponseValue();
                // Boolean.FALSE.equals is true only for an explicit false, so a null day flag gets
                // offColor, the same as daytime.
                if (Boolean.FALSE.equals(cond.getDay())) {
                    location.setTextColor(onColor);
                } else {
                    location.setTextColor(offColor);
                }
            } else {
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }

    @Subscribe
    public void onLocationName(WeatherLocationName result) {
        if (wl != null && wl.equals(result.getLocation())) {
            location.setText(result.getName());
        }
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        drawDots(location);
        key = getWeatherApi().loadCurrentConditions(location);
    }

    @Override
    public void onClick(View view) {
        // Ignored.
    }
}
