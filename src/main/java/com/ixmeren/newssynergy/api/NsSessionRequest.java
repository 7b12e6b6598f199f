package com.ixmeren.newssynergy.api;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.web.ApiRequestResult;

/**
 * Runs the request its key describes on the calling thread and fills its result: the answer
 * (2xx) read as the key's response type, else the local error, the response code and the
 * server's error document. notifyComplete posts the result on the bus on the main thread.
 */
public class NsSessionRequest<T, E> implements Runnable {

    private final NsRequestKey key;
    private final ApiRequestResult<T, E> result;

    /** Session token handed on from an outer request to the requests it runs. */
    private String nsToken;

    public NsSessionRequest(NsRequestKey key, ApiRequestResult<T, E> result) {
        this.key = key;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        NsApi api = getApi();
        try {
            String url = key.getServiceUri().buildUpon().appendEncodedPath(key.getPath()).build().toString();
            NsApi.Response response = api.http("POST", url, "application/json",
                    api.getObjectMapper().writeValueAsBytes(key.getBody()));
            result.setResponseCode(response.code);
            if (response.code < 200 || response.code >= 300) {
                throw new NsApi.HttpException(response.code, response.body);
            }
            result.setResponseValue((T) api.getObjectMapper().readValue(response.body, key.getResponseType()));
            result.setSuccessful(true);
        } catch (Exception e) {
            result.setSuccessful(false);
            result.setLocalError(e);
            if (e instanceof NsApi.HttpException) {
                try {
                    result.setServerError((E) api.getObjectMapper().readValue(((NsApi.HttpException) e).body, key.getErrorType()));
                } catch (Exception ignored) {
                    // The body was no error document; the local error stands.
                }
            }
        } finally {
            result.setCompleted(true);
            notifyComplete();
        }
    }

    public ApiRequestResult<T, E> getResult() {
        return result;
    }

    public void notifyComplete() {
        getApi().postOnMain(result);
    }

    public String getNsToken() {
        return nsToken;
    }

    public void setNsToken(String nsToken) {
        this.nsToken = nsToken;
    }

    private NsApi getApi() {
        return NewsApplication.from(key.getContext()).getApi();
    }
}
