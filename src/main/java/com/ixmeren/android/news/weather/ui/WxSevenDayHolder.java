/*
 * Shows a card with the daily forecast, built from its layout by the nested Builder. initialDraw()
 * colors and titles the header and shows the arrow only outside the weather menu.
 * requestLocation() asks the weather API for a location's daily forecast and keeps the returned
 * key. When a DailyForecastResult arrives on the bus, onDailyForecast() drops any result with
 * another key and fills one row per day.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.DailyForecastResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Teaser card with the forecast of the next seven days, one row a day.
 */
public class WxSevenDayHolder extends WxDisplayHolder {
    /** Only used on the UI thread. */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE");

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.arrow)
    View arrow;
    /**
     * Rows in display order, where row i shows item i of the forecast list.
     */
    @BindViews({R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7})
    List<View> rows;

    /**
     * Key of the most recent request from requestLocation(), and the only key whose results are
     * drawn.
     */
    private ApiRequestKey key;

    public static class Builder extends WxDisplayHolderBuilder {
        public Builder() {
            super("SevenDayForecast", R.layout.display_teaser_wx_seven_day);
        }

        @Override
        protected WxSevenDayHolder buildHolder(View view) {
            return new WxSevenDayHolder(view);
        }
    }

    public WxSevenDayHolder(View view) {
        super(view);
        // Binding in the constructor fills the annotated fields before initialDraw() or any bus
        // event can use them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initialDraw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        title.setText(getTeaser().getDisplay().Name);

        if (isInWeatherMenu()) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        // Overwriting the key makes a still-pending result for the previous location fail the
        // check in onDailyForecast().
        key = getWeatherApi().loadDailyForecast(location);
    }

    @Subscribe
    public void onDailyForecast(DailyForecastResult result) {
        if (result.getKey().equals(key)) {
            // A successful request with no body is logged like a failure, and the rows then keep
            // what they showed before.
            if (result.isSuccessful() && result.getResponseValue() != null) {
                List<DailyForecast> days = result.getResponseValue();
                boolean si = isSi();
                // Rows without a day of the forecast are hidden.
                for (int i = 0; i < rows.size(); i++) {
                    View row = rows.get(i);
                    // Example: a five-day list fills rows 0 to 4 and hides rows 5 and 6, while a
                    // list longer than seven days shows only its first seven.
                    if (i < days.size()) {
                        DailyForecast day = days.get(i);
                        row.setVisibility(View.VISIBLE);
                        ((TextView) row.findViewById(R.id.day)).setText(DAY_FORMAT.format(day.getDate()));
                        ((TextView) row.findViewById(R.id.conditions)).setText(day.getConditions());
                        // Both temperatures go through TEMP_FORMAT with the unit flag read once
                        // before the loop, so every row uses the same unit.
                        TEMP_FORMAT.assign((TextView) row.findViewById(R.id.high), day.getHigh(), si);
                        TEMP_FORMAT.assign((TextView) row.findViewById(R.id.low), day.getLow(), si);
                    } else {
                        row.setVisibility(View.GONE);
                    }
                }
            } else {
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }
}
