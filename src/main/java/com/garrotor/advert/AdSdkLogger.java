package com.garrotor.advert;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class AdSdkLogger {
    private static final String TAG = "AdSdk";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
