package com.elnotec.sdk.actions;

/**
 * What set an action off: entering or leaving the range of a signal.
 */
public enum ActionTriggerEvent {
    ENTRY,
    EXIT
}
