// Stand-in for the WSI map framework's WSIMapGeoOverlay (proprietary, not had here): a named overlay,
// on or off, optionally centred on a location or split into categories.
package com.wsi.android.framework.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class WSIMapGeoOverlay {

    private final String name;
    private final boolean locationBased;
    private final List<WSIMapGeoOverlayCategory> categories = new ArrayList<WSIMapGeoOverlayCategory>();
    private WSIMapGeoOverlayCategory activeCategory;
    private boolean turnedOn;
    private LatLng location;
    private double radius;

    WSIMapGeoOverlay(String name, boolean locationBased, String... categoryNames) {
        this.name = name;
        this.locationBased = locationBased;
        for (String c : categoryNames) {
            categories.add(new WSIMapGeoOverlayCategory(c));
        }
    }

    public String getName() {
        return name;
    }

    public boolean hasLocation() {
        return locationBased;
    }

    public void setLocation(LatLng location, double radius) {
        this.location = location;
        this.radius = radius;
    }

    public boolean isCategoryBased() {
        return !categories.isEmpty();
    }

    public List<WSIMapGeoOverlayCategory> getCategories() {
        return categories;
    }

    public WSIMapGeoOverlayCategory getActiveCategory() {
        return activeCategory;
    }

    public void setActiveCategory(WSIMapGeoOverlayCategory category) {
        activeCategory = category;
    }

    public boolean isTurnedOn() {
        return turnedOn;
    }

    public void turnOnOverlay() {
        turnedOn = true;
    }

    public void turnOffOverlay() {
        turnedOn = false;
    }
}
