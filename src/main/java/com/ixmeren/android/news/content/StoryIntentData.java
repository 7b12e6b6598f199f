package com.ixmeren.android.news.content;

import android.net.Uri;

import java.util.List;

/**
 * The story a link names: ixnews://story/&lt;feedConfig&gt;/&lt;storyId&gt;.
 */
public class StoryIntentData
{
    public static final String SCHEME = "ixnews";
    public static final String HOST = "story";

    public String feedConfig;
    public String storyId;

    /** Null when there is no URI or it is not a story link with both parts. */
    public static StoryIntentData parse(Uri uri)
    {
        if (uri == null || !SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost()))
            return(null);

        List<String> parts = uri.getPathSegments();
        if (parts.size() != 2)
            return(null);

        StoryIntentData data = new StoryIntentData();
        data.feedConfig = parts.get(0);
        data.storyId = parts.get(1);
        return(data);
    }
}
