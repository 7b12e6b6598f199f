/*
 * Bus result carrying a Channel, tagged with the request key callers match results against.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Channel;

/** The answer to NsApi.loadChannel. */
public class MalcolmChannelRequestResult extends ApiRequestResult<Channel, Object> {

    public MalcolmChannelRequestResult(ApiRequestKey key) {
        super(key);
    }
}
