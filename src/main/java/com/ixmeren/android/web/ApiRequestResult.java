package com.ixmeren.android.web;

/**
 * The outcome of one request, posted on the bus once the request completes.
 *
 * @param <T> type of the response value
 * @param <E> type of the error the server describes
 */
public class ApiRequestResult<T, E> {

    private final ApiRequestKey key;
    private boolean successful;
    private boolean completed;
    private int responseCode;
    private T responseValue;
    private E serverError;
    private Exception localError;

    public ApiRequestResult(ApiRequestKey key) {
        this.key = key;
    }

    public ApiRequestKey getKey() { return key; }

    public boolean isSuccessful() { return successful; }

    public void setSuccessful(boolean successful) { this.successful = successful; }

    public boolean isCompleted() { return completed; }

    public void setCompleted(boolean completed) { this.completed = completed; }

    public int getResponseCode() { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public T getResponseValue() { return responseValue; }

    public void setResponseValue(T responseValue) { this.responseValue = responseValue; }

    public E getServerError() { return serverError; }

    public void setServerError(E serverError) { this.serverError = serverError; }

    public Exception getLocalError() { return localError; }

    public void setLocalError(Exception localError) { this.localError = localError; }
}
