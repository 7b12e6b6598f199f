/*
 * Bus result carrying a Story, tagged with the request key callers match against.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Story;

/** The answer to NsApi.loadStory. */
public class MalcolmStoryRequestResult extends ApiRequestResult<Story, Object> {

    public MalcolmStoryRequestResult(ApiRequestKey key) {
        super(key);
    }
}
