package com.ixmeren.android.web;

import java.util.UUID;

/**
 * Identifies one request; its result carries the same key, so a subscriber can recognise the
 * answer to its own request among all results on the bus.
 */
public class ApiRequestKey {

    private final String id = UUID.randomUUID().toString();

    @Override
    public boolean equals(Object o) {
        return o instanceof ApiRequestKey && id.equals(((ApiRequestKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "]";
    }
}
