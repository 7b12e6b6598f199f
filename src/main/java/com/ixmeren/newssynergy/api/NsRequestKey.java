package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.newssynergy.model.DataServiceError;
import com.ixmeren.newssynergy.model.NsBooleanResponse;

/**
 * Key of a request to the push service at getServiceUri(). A key that names a path describes the
 * request NsSessionRequest makes: a JSON POST of getBody() to that path, answered by an
 * NsBooleanResponse or, on failure, a DataServiceError.
 */
public abstract class NsRequestKey extends ApiRequestKey {

    private final Context context;
    private final Uri serviceUri;

    protected NsRequestKey(Context context, Uri serviceUri) {
        this.context = context;
        this.serviceUri = serviceUri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getServiceUri() {
        return serviceUri;
    }

    /** Path of the request under the service URI; null when the key describes no request of its own. */
    public String getPath() {
        return null;
    }

    public Object getBody() {
        return null;
    }

    public Class<?> getResponseType() {
        return NsBooleanResponse.class;
    }

    public Class<?> getErrorType() {
        return DataServiceError.class;
    }
}
