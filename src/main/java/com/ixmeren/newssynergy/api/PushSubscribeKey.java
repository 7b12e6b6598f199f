/*
 * Request key that registers a push token with the server: it names the subscribe path and builds
 * a two-entry body from the token and version given at construction.
 */
package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the server the device's push token and the app version it was registered with.
 */
public class PushSubscribeKey extends NsRequestKey {

    private final String pushToken;
    private final int versionCode;

    public PushSubscribeKey(Context context, Uri serviceUri, String pushToken, int versionCode) {
        super(context, serviceUri);
        this.pushToken = pushToken;
        this.versionCode = versionCode;
    }

    @Override
    public String getPath() {
        return "subscribe";
    }

    @Override
    public Object getBody() {
        // A LinkedHashMap iterates in insertion order, so token always comes before versionCode,
        // e.g. token abc then versionCode 42.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", pushToken);
        body.put("versionCode", versionCode);
        return body;
    }
}
