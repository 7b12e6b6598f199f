package com.elnotec.system.logging;

import android.util.Log;

/**
 * The SDK's log. While mute is true only errors are written.
 */
public class Logger {
    private static final String TAG = "ELNOTEC";

    public static Boolean mute = false;

    public static void info(String message) {
        if (!Boolean.TRUE.equals(mute)) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (!Boolean.TRUE.equals(mute)) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void exception(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
