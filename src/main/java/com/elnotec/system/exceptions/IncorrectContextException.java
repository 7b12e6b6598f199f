package com.elnotec.system.exceptions;

/**
 * The engine must be started with the Application as its context.
 */
public class IncorrectContextException extends Exception {
    public IncorrectContextException() {
        super("The engine must be started with the Application as its context.");
    }
}
