package com.elnotec.system.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.elnotec.system.logging.Logger;

/**
 * Location fixes from Android's location service, handed to one listener.
 */
public class LocationSupport implements LocationListener {
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 50;

    private static LocationSupport instance;

    private Context context;
    @Nullable
    private LocationListener listener;
    private boolean updating;

    public static synchronized LocationSupport getInstance() {
        if (instance == null) {
            instance = new LocationSupport();
        }
        return instance;
    }

    /**
     * True when the app may read the location and a GPS or network provider is on.
     */
    public static boolean isAvailable(Context context) {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permitted && provider(context) != null;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(@Nullable LocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startUpdates() {
        String provider = provider(context);
        if (provider == null) {
            Logger.info("No location provider enabled");
            return;
        }
        system(context).requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
        updating = true;
        Logger.info("Location updates started from " + provider);
    }

    public void stopUpdates() {
        if (updating) {
            system(context).removeUpdates(this);
            updating = false;
            Logger.info("Location updates stopped");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private static android.location.LocationManager system(Context context) {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Nullable
    private static String provider(Context context) {
        android.location.LocationManager manager = system(context);
        if (manager == null) {
            return null;
        }
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return android.location.LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            return android.location.LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }
}
