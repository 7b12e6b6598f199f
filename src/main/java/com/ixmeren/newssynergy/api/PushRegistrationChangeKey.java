package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;

/**
 * Key of a whole subscribe or unsubscribe sequence (PushRegistrationChangeSequence); the sequence
 * makes its server request under a PushSubscribeKey or PushUnsubscribeKey.
 */
public class PushRegistrationChangeKey extends NsRequestKey {

    public enum Type {
        SUBSCRIBE,
        UNSUBSCRIBE
    }

    private final Type type;

    public PushRegistrationChangeKey(Context context, Uri serviceUri, Type type) {
        super(context, serviceUri);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
