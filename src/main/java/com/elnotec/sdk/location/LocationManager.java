package com.elnotec.sdk.location;

import android.location.Location;
import android.location.LocationListener;
import android.support.annotation.Nullable;

import com.elnotec.system.location.LocationSupport;
import com.elnotec.system.logging.Logger;

/**
 * The SDK's own location state: takes the fixes LocationSupport delivers while updating.
 */
public class LocationManager implements LocationListener {
    private static LocationManager instance;

    private boolean updating;
    @Nullable
    private Location lastLocation;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void startUpdatingLocation() {
        updating = true;
        LocationSupport.getInstance().setListener(this);
    }

    public void stopUpdatingLocation() {
        updating = false;
        LocationSupport.getInstance().setListener(null);
    }

    public boolean isUpdatingLocation() {
        return updating;
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        Logger.debug("Location: " + location.getLatitude() + "," + location.getLongitude());
    }
}
