package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;

import java.util.List;

/**
 * What a story page asks of the screen that pages through the stories.
 */
public interface StoryProvider
{
    /**
     * Posted on the bus once the provider's channel is loaded, so pages can show what comes up
     * next.
     */
    class UpNextReady
    {
        private final StoryProvider provider;

        public UpNextReady(StoryProvider provider)
        {
            this.provider = provider;
        }

        public StoryProvider getProvider()
        {
            return provider;
        }
    }

    ThumbnailDisplayMode getThumbMode();

    boolean isChannelLoaded();

    /** Up to max teasers that follow currentId in the channel. */
    List<StoryTeaser> getUpNext(String currentId, int max);

    /** Shows the story, in this pager when it is in the list. */
    void goToStory(String storyId);

    /** 1-based position of the story among the real stories (ads not counted). */
    int getUserPosition(String storyId);

    /** Number of real stories (ads not counted). */
    int getUserStoryCount();

    /** A story the provider already holds, so the page need not load it; null when none. */
    Story getManualStory(String storyId);

    boolean isShareable();

    int getDisplayId();
}
