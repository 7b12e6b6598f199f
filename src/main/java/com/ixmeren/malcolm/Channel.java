package com.ixmeren.malcolm;

import java.util.List;

/**
 * A section's feed: its story teasers in order and, when asked for in full, the stories themselves.
 */
public class Channel {
    private String id;
    private String title;
    private List<StoryTeaser> stories;
    private List<Story> storiesFull;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<StoryTeaser> getStories() { return stories; }

    public void setStories(List<StoryTeaser> stories) { this.stories = stories; }

    public List<Story> getStoriesFull() { return storiesFull; }

    public void setStoriesFull(List<Story> storiesFull) { this.storiesFull = storiesFull; }
}
