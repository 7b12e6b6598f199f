/*
 * Request key that drops a push token: it names the unsubscribe path and sends the token as the
 * only body entry.
 */
package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;

/**
 * Tells the server to stop sending to the device's push token.
 */
public class PushUnsubscribeKey extends NsRequestKey {

    private final String pushToken;

    public PushUnsubscribeKey(Context context, Uri serviceUri, String pushToken) {
        super(context, serviceUri);
        this.pushToken = pushToken;
    }

    @Override
    public String getPath() {
        return "unsubscribe";
    }

    @Override
    public Object getBody() {
        // Immutable one-key map; a null token stays a null value.
        return Collections.singletonMap("token", pushToken);
    }
}
