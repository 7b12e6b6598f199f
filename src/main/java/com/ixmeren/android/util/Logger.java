/*
 * Wraps android.util.Log with a fixed tag, so callers pass only a message, plus a Throwable for w
 * and e.
 */
package com.ixmeren.android.util;

import android.util.Log;

/**
 * Logcat logger tagged with the simple name of the class that owns it.
 */
public class Logger {

    private final String tag;

    public Logger(Class<?> owner) {
        // The simple name drops the package, so classes with the same name in different packages
        // log under the same tag.
        tag = owner.getSimpleName();
    }

    public void v(String message) { Log.v(tag, message); }

    public void d(String message) { Log.d(tag, message); }

    public void i(String message) { Log.i(tag, message); }

    public void w(String message) { Log.w(tag, message); }

    public void w(String message, Throwable t) { Log.w(tag, message, t); }

    public void e(String message) { Log.e(tag, message); }

    public void e(String message, Throwable t) { Log.e(tag, message, t); }
}
