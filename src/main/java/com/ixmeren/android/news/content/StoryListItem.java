package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;

/**
 * One row of a story page: the story itself, the "Up Next" heading, or a story that follows.
 */
public class StoryListItem
{
    public enum Type { DETAIL, UP_NEXT_HEADER, UP_NEXT }

    public Type type;
    public Story story;
    public StoryTeaser teaser;
    public String feedConfig;

    public StoryListItem(Type type)
    {
        this.type = type;
    }
}
