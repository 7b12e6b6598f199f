package com.elnotec.sdk.messages;

import com.elnotec.sdk.regions.SignalOriginType;

import java.io.Serializable;

/**
 * A signal (beacon, geofence, Wi-Fi network or place) the engine saw.
 */
public class ELNOTECSignal implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final SignalOriginType type;

    public ELNOTECSignal(String id, String name, SignalOriginType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SignalOriginType getType() {
        return type;
    }

    public String getTypeDescription() {
        return type == null ? null : type.name();
    }
}
