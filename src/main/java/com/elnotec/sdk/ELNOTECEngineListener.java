package com.elnotec.sdk;

/**
 * Hears the ELNOTECEngine start (service connected) and stop.
 */
public interface ELNOTECEngineListener {
    void onELNOTECEngineStarted();

    void onELNOTECEngineStopped();
}
