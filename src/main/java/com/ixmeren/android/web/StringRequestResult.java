/*
 * Request result that holds the server's answer as a String, with an untyped server error.
 */
package com.ixmeren.android.web;

public class StringRequestResult extends ApiRequestResult<String, Object> {

    public StringRequestResult(ApiRequestKey key) {
        super(key);
    }
}
