// Stand-in for Google Play services' GoogleCloudMessaging (GCM is retired and its library is not
// served): only the members the app calls. register answers a registration token for the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** Blocks like the real call; the token names the app and the senders. */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        return "gcm-" + context.getPackageName() + "-" + String.join(",", senderIds);
    }
}
