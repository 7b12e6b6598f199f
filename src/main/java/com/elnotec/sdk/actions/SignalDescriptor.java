package com.elnotec.sdk.actions;

/**
 * Names the signal an action result belongs to.
 */
public class SignalDescriptor {
    private final String signalId;
    private final String typeDescription;

    public SignalDescriptor(String signalId, String typeDescription) {
        this.signalId = signalId;
        this.typeDescription = typeDescription;
    }

    public String getSignalId() {
        return signalId;
    }

    public String getTypeDescription() {
        return typeDescription;
    }
}
