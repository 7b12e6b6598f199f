package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Base of the weather cards. A card draws its fixed parts, then asks for the data of the weather
 * location at its teaser's page. A tap on the card opens its display.
 */
public abstract class WxDisplayHolder extends DisplayTeaserHolder implements View.OnClickListener {

    /** Only used on the UI thread. */
    public static final SimpleDateFormat HEADER_FORMAT = new SimpleDateFormat("EEEE, MMMM d");

    /** Temperatures arrive in degrees Fahrenheit. */
    public static final UnitFormat TEMP_FORMAT = new UnitFormat("%.0f\u00B0", "%.0f\u00B0", -32, 5.0 / 9.0);

    /** Precipitation and snow arrive in inches. */
    public static final UnitFormat PRECIP_FORMAT = new UnitFormat("%.2f in", "%.1f mm", 0, 25.4);

    /**
     * Writes a value given in imperial units, converted to metric when si is set.
     */
    public static class UnitFormat {
        private final String imperial;
        private final String si;
        private final double offset;
        private final double factor;

        /** The metric value is (value + offset) * factor. */
        UnitFormat(String imperial, String si, double offset, double factor) {
            this.imperial = imperial;
            this.si = si;
            this.offset = offset;
            this.factor = factor;
        }

        public String format(Double value, boolean si) {
            if (value == null) {
                return "--";
            }
            if (si) {
                return String.format(Locale.getDefault(), this.si, (value + offset) * factor);
            }
            return String.format(Locale.getDefault(), imperial, value);
        }

        public void assign(TextView view, Double value, boolean si) {
            view.setText(format(value, si));
        }
    }

    public WxDisplayHolder(View view) {
        super(view);
        view.setOnClickListener(this);
    }

    /** Draws what does not depend on the location: colours, title. */
    public abstract void initialDraw();

    /** Asks for the data of the card's location. */
    public abstract void requestLocation(WeatherLocation location);

    @Override
    public void draw() {
        initialDraw();
        List<WeatherLocation> locations = getModule().getLocationProvider().getEnabled();
        if (getPage() < locations.size()) {
            requestLocation(locations.get(getPage()));
        }
    }

    @Override
    public void onClick(View view) {
        doClick();
    }

    public void doClick() {
        Intent intent = prepareIntent();
        if (intent != null) {
            getNewsActivity().startActivity(intent);
        }
    }

    /** The intent of the card's display as the base class builds it. */
    protected Intent superPrepareIntent() {
        return super.prepareIntent();
    }

    /** The index of the card's weather location among the enabled ones. */
    public int getPage() {
        return getTeaser().getPage();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(itemView.getContext());
    }

    public WeatherModule getModule() {
        return getApp().getFeatureManager().getModule(WeatherModule.class);
    }

    public WeatherApi getWeatherApi() {
        return getModule().getWeatherApi();
    }

    public boolean isSi() {
        return getModule().getConfig().isSi();
    }

    /** True when the card is shown on the weather screen rather than elsewhere. */
    public boolean isInWeatherMenu() {
        return getNewsActivity() instanceof WeatherActivity;
    }
}
