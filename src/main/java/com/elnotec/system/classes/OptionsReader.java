package com.elnotec.system.classes;

import java.util.HashMap;

/**
 * Reads engine options (keys in ROXConsts); a missing map or key gives the default.
 */
public class OptionsReader {
    private final HashMap<String, Object> options;

    public OptionsReader(HashMap<String, Object> options) {
        this.options = options;
    }

    public Object get(String key, Object defaultValue) {
        Object value = options == null ? null : options.get(key);
        return value != null ? value : defaultValue;
    }
}
