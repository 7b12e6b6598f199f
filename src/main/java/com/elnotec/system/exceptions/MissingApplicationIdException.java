package com.elnotec.system.exceptions;

/**
 * The engine has no application id.
 */
public class MissingApplicationIdException extends Exception {
    public MissingApplicationIdException() {
        super("The engine has no application id.");
    }
}
