package com.ixmeren.android.news.closings;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.newssynergy.api.NsApi;

import java.util.concurrent.Callable;

/**
 * Loads the closings of one service URL (the display's Settings.Closings.ServiceUrl).
 */
public class ClosingsRequestor {

    private final NsApi api;
    private final String serviceUrl;

    public ClosingsRequestor(NsApi api, String serviceUrl) {
        this.api = api;
        this.serviceUrl = serviceUrl;
    }

    /**
     * Fetches the service's JSON off the main thread and posts a ClosingsResult carrying the
     * returned key. A server error or a body that does not parse gives an unsuccessful result.
     */
    public ApiRequestKey loadAll() {
        return api.execute(new ClosingsResult(new ApiRequestKey()), new Callable<InstitutionInfo>() {
            @Override
            public InstitutionInfo call() throws Exception {
                return api.getJson(serviceUrl, InstitutionInfo.class);
            }
        });
    }
}
