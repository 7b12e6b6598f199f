/*
 * Keeps modules in registration order; getModule returns the first that is an instance of the
 * requested type, subclasses included, or null.
 */
package com.ixmeren.android.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's feature modules, looked up by class.
 */
public class FeatureManager {

    private final List<Object> modules = new ArrayList<>();

    public void register(Object module) {
        modules.add(module);
    }

    public <T> T getModule(Class<T> type) {
        for (Object module : modules) {
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }
}
