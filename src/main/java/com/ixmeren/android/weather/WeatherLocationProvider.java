package com.ixmeren.android.weather;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The weather locations: the device's current location when it is known, then the locations
 * configured for the app (string array weather_locations, each item "id|name|latitude|longitude").
 */
public class WeatherLocationProvider {

    private final NewsApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeatherLocationProvider(NewsApplication app) {
        this.app = app;
    }

    public List<WeatherLocation> getEnabled() {
        List<WeatherLocation> locations = new ArrayList<>();
        Pair<Double, Double> last = app.getLastKnownLocation();
        if (last != null && last.first != null && last.second != null) {
            // The current location's server key is its position rounded to about a kilometre.
            String id = String.format(Locale.US, "%.2f,%.2f", last.first, last.second);
            locations.add(new WeatherLocation(WeatherLocation.Type.CURRENT, id, null, last.first, last.second));
        }
        for (String item : app.getResources().getStringArray(R.array.weather_locations)) {
            String[] parts = item.split("\\|");
            locations.add(new WeatherLocation(WeatherLocation.Type.CONFIGURED, parts[0], parts[1],
                    Double.valueOf(parts[2]), Double.valueOf(parts[3])));
        }
        return locations;
    }

    /** The location's latitude and longitude, or null when it has none. */
    public Pair<Double, Double> getCoordinates(WeatherLocation location) {
        if (location.getLatitude() == null || location.getLongitude() == null) {
            return null;
        }
        return new Pair<>(location.getLatitude(), location.getLongitude());
    }

    public String getName(WeatherLocation location) {
        if (location.getType() == WeatherLocation.Type.CURRENT) {
            return app.getString(R.string.wx_current_location);
        }
        return location.getName();
    }

    /**
     * Posts the location's name as a WeatherLocationName on the bus, on a later turn of the main
     * loop like every result, so that a card asking while it is being bound gets it once attached.
     */
    public void loadName(WeatherLocation location) {
        final WeatherLocationName event = new WeatherLocationName(location, getName(location));
        handler.post(new Runnable() {
            @Override
            public void run() {
                app.getBus().post(event);
            }
        });
    }
}
