package com.elnotec.sdk.dispatch;

import android.content.Context;
import android.content.Intent;

import com.elnotec.sdk.actions.SignalDescriptor;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.system.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands engine events to the app and keeps the results the app registers for their actions.
 */
public class ActionDispatcher {
    /** Action of the broadcast that carries an event to the app. */
    public static final String EVENT_ACTION = "com.elnotec.sdk.elnotec_event";
    /** Extra of that broadcast holding the ROXEventInfo. */
    public static final String EVENT_EXTRA = "rox_event_data";

    private static ActionDispatcher instance;

    private final ActionResultHandler handler = new ActionResultHandler();

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public ActionResultHandler getHandler() {
        return handler;
    }

    /**
     * Sends the event to the app's receivers (this app only).
     */
    public void dispatch(Context context, ROXEventInfo eventInfo) {
        Intent intent = new Intent(EVENT_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EVENT_EXTRA, eventInfo);
        Logger.debug("Dispatching event of action " + (eventInfo.getELNOTECAction() == null ? null : eventInfo.getELNOTECAction().getId()));
        context.sendBroadcast(intent);
    }

    /**
     * One result the app registered: the app's event id for an action of a signal.
     */
    public static class ActionResult {
        public final String eventId;
        public final String actionId;
        public final String correlationId;
        public final SignalDescriptor signal;
        public final boolean dispatched;

        ActionResult(String eventId, String actionId, String correlationId, SignalDescriptor signal, boolean dispatched) {
            this.eventId = eventId;
            this.actionId = actionId;
            this.correlationId = correlationId;
            this.signal = signal;
            this.dispatched = dispatched;
        }
    }

    public static class ActionResultHandler {
        private final List<ActionResult> results = new ArrayList<>();

        /**
         * Records the result of an action; dispatched tells that the event's actions have all
         * been dispatched already.
         */
        public synchronized void register(String eventId, String actionId, String correlationId,
                                          SignalDescriptor signal, boolean dispatched) {
            results.add(new ActionResult(eventId, actionId, correlationId, signal, dispatched));
            Logger.info("Action result registered: " + eventId + " for action " + actionId);
        }

        public synchronized List<ActionResult> getResults() {
            return new ArrayList<>(results);
        }
    }
}
