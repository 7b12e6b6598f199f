package com.elnotec.sdk.messages;

import com.elnotec.sdk.actions.ActionTriggerEvent;

import java.io.Serializable;

/**
 * An action the engine dispatched for a signal, and what triggered it.
 */
public class ELNOTECAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String correlationId;
    private final ActionTriggerEvent triggerEvent;

    public ELNOTECAction(String id, String correlationId, ActionTriggerEvent triggerEvent) {
        this.id = id;
        this.correlationId = correlationId;
        this.triggerEvent = triggerEvent;
    }

    public String getId() {
        return id;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public ActionTriggerEvent getTriggerEvent() {
        return triggerEvent;
    }
}
