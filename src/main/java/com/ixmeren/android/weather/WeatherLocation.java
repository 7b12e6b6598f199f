package com.ixmeren.android.weather;

/**
 * One place the weather screens show: either a location configured for the app or the device's
 * current location. Two locations are equal when they are of the same type and have the same id.
 */
public class WeatherLocation {

    public enum Type {
        CURRENT,
        CONFIGURED
    }

    private final Type type;
    private final String id;
    private final String name;
    private final Double latitude;
    private final Double longitude;

    public WeatherLocation(Type type, String id, String name, Double latitude, Double longitude) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Type getType() {
        return type;
    }

    /** The server's key of the location: its path segment under weather/. */
    public String getId() {
        return id;
    }

    /** The configured name; null for the current location. */
    public String getName() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WeatherLocation)) {
            return false;
        }
        WeatherLocation other = (WeatherLocation) o;
        return type == other.type && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + id.hashCode();
    }

    @Override
    public String toString() {
        return type + ":" + id;
    }
}
