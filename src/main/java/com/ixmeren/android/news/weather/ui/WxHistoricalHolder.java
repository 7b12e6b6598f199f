/*
 * Shows a teaser card with historical temperature and precipitation averages for one weather
 * location. requestLocation starts two asynchronous loads, the averages through the weather API
 * and the place name through the location provider, and keeps the location and request key it gets
 * back. Results arrive as Otto events at the two @Subscribe methods, and each method drops results
 * that don't match the stored location or key. initialDraw only styles the header and sets the
 * title, and the handlers fill in the values.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HistoricalAverages;
import com.ixmeren.android.weather.HistoricalAveragesResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class WxHistoricalHolder extends WxDisplayHolder {
    @BindView(R.id.header)
    View header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.arrow)
    View arrow;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.average_high)
    TextView averageHigh;
    @BindView(R.id.average_low)
    TextView averageLow;
    @BindView(R.id.record_high)
    TextView recordHigh;
    @BindView(R.id.record_low)
    TextView recordLow;
    @BindView(R.id.average_precip)
    TextView averagePrecip;
    @BindView(R.id.average_snow)
    TextView averageSnow;

    /**
     * Set by requestLocation and null until then, so onLocationName ignores every name event
     * before the first request.
     */
    private WeatherLocation wl;
    /**
     * Key of the latest averages request. A later requestLocation replaces it, so results of the
     * earlier request are ignored from then on.
     */
    private ApiRequestKey key;

    public static class Builder extends WxDisplayHolderBuilder {
        public Builder() {
            super("HistoricalAverages", R.layout.display_teaser_wx_historical);
        }

        @Override
        protected WxHistoricalHolder buildHolder(View view) {
            return new WxHistoricalHolder(view);
        }
    }

    public WxHistoricalHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initialDraw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        title.setText(getTeaser().getDisplay().Name);

        // The arrow is hidden when the card already sits in the weather menu, and shown elsewhere.
        if (isInWeatherMenu()) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        this.wl = location;
        key = getWeatherApi().loadHistoricalAverages(wl);
        getModule().getLocationProvider().loadName(wl);
    }

    @Subscribe
    public void onLocationName(WeatherLocationName result) {
        if (wl != null && wl.equals(result.getLocation())) {
            location.setText(result.getName());
        }
    }

    @Subscribe
    public void onHistoricalAverages(HistoricalAveragesResult result) {
        // Every subscribed holder receives every averages result, so only the one carrying this
        // holder's key is drawn. A failed matching result is logged and leaves the fields as they
        // were.
        if (result.getKey().equals(key)) {
            if (result.isSuccessful()) {
                HistoricalAverages averages = result.getResponseValue();
                date.setText(HEADER_FORMAT.format(averages.getDate()));
                // Read once so all six values are formatted with the same unit setting.
                boolean si = isSi();
                TEMP_FORMAT.assign(averageHigh, averages.getAverageHigh(), si);
                TEMP_FORMAT.assign(averageLow, averages.getAverageLow(), si);
                TEMP_FORMAT.assign(recordHigh, averages.getRecordHigh(), si);
                TEMP_FORMAT.assign(recordLow, averages.getRecordLow(), si);
                PRECIP_FORMAT.assign(averagePrecip, averages.getAveragePrecip(), si);
                PRECIP_FORMAT.assign(averageSnow, averages.getAverageSnow(), si);

            } else {
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }
}
