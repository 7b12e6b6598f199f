package com.elnotec.system.exceptions;

/**
 * The ELNOTEC engine is not running.
 */
public class ELNOTECEngineNotRunningException extends Exception {
    public ELNOTECEngineNotRunningException() {
        super("The ELNOTEC engine is not running.");
    }
}
