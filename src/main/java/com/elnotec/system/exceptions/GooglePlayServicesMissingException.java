package com.elnotec.system.exceptions;

/**
 * Google Play services are not available on this device.
 */
public class GooglePlayServicesMissingException extends Exception {
    public GooglePlayServicesMissingException() {
        super("Google Play services are not available on this device.");
    }
}
