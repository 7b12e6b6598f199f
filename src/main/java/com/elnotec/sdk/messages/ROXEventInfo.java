package com.elnotec.sdk.messages;

import android.location.Location;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * One engine event: the action, its signal and where the device was. Sent to the app as the
 * extra "rox_event_data" of the "com.elnotec.sdk.elnotec_event" broadcast.
 */
public class ROXEventInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ELNOTECAction action;
    private final ELNOTECSignal signal;
    // Location is not Serializable, so only its coordinates are kept.
    private final Double latitude;
    private final Double longitude;

    public ROXEventInfo(ELNOTECAction action, ELNOTECSignal signal, @Nullable Location location) {
        this.action = action;
        this.signal = signal;
        this.latitude = location == null ? null : location.getLatitude();
        this.longitude = location == null ? null : location.getLongitude();
    }

    public ELNOTECAction getELNOTECAction() {
        return action;
    }

    public ELNOTECSignal getELNOTECSignal() {
        return signal;
    }

    @Nullable
    public Location getEventLocation() {
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("elnotec");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
