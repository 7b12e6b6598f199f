package com.ixmeren.android.news.content;

import java.util.Collection;

/**
 * The app's current alerts, posted on the bus whenever they load or one is read.
 */
public class AlertEvent {

    private final Collection<AlertItem> alerts;

    public AlertEvent(Collection<AlertItem> alerts) {
        this.alerts = alerts;
    }

    public Collection<AlertItem> getAlerts() {
        return alerts;
    }
}
