package com.ixmeren.android.malcolm.util;

import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the content model.
 */
public final class ContentUtil {

    /** Turns a reference into an item; a null answer leaves the reference out. */
    public interface ReferenceAccessor<T> {
        T getReference(ContentReference reference);
    }

    private ContentUtil() {
    }

    /** The items the accessor makes of the story's references of the given type, in order. */
    public static <T> List<T> getReferencesOfType(Story story, ReferenceType type, ReferenceAccessor<T> accessor) {
        List<T> items = new ArrayList<>();
        if (story != null && story.getReferences() != null) {
            for (ContentReference reference : story.getReferences()) {
                if (reference != null && reference.getType() == type) {
                    T item = accessor.getReference(reference);
                    if (item != null) items.add(item);
                }
            }
        }
        return items;
    }

    /** HLS adapts to the connection, so it is preferred over the MP4 stream; null without either. */
    public static String getBestStreamUrl(StreamTeaser stream) {
        if (stream == null) return null;
        return !StringUtil.isBlank(stream.getHlsUrl()) ? stream.getHlsUrl() : stream.getMp4Url();
    }

    /** The ids of the channel's stories in channel order, in a new list the caller may change. */
    public static List<String> storyIdsFromChannel(Channel channel) {
        List<String> ids = new ArrayList<>();
        if (channel != null && channel.getStories() != null) {
            for (StoryTeaser teaser : channel.getStories()) {
                if (teaser != null && teaser.getId() != null) ids.add(teaser.getId());
            }
        }
        return ids;
    }

    /** The headline, else the teaser title. */
    public static String getTitle(Story story) {
        return StringUtil.isBlank(story.getTitle()) ? story.getTeaserTitle() : story.getTitle();
    }

    /** Example: ["Ann Lee", "Bo Park", "Cy Diaz"] gives "Ann Lee, Bo Park and Cy Diaz"; null without authors. */
    public static String getAuthorText(Story story) {
        List<String> authors = new ArrayList<>();
        if (story.getAuthors() != null) {
            for (String author : story.getAuthors()) {
                if (!StringUtil.isBlank(author)) authors.add(author.trim());
            }
        }
        if (authors.isEmpty()) return null;
        if (authors.size() == 1) return authors.get(0);
        String last = authors.remove(authors.size() - 1);
        return StringUtil.join(authors, ", ") + " and " + last;
    }

    /** The first image among the story's media, or null. */
    public static ImageTeaser getLeadImage(Story story) {
        for (ContentReference media : story.getMedia()) {
            if (media.getImage() != null) return media.getImage();
        }
        return null;
    }

    /** The first stream among the story's media, or null. */
    public static StreamTeaser getLeadStream(Story story) {
        for (ContentReference media : story.getMedia()) {
            if (media.getStream() != null) return media.getStream();
        }
        return null;
    }

    /** A teaser of the story as a channel would list it (saved as a favourite). */
    public static StoryTeaser teaserFromStory(Story story) {
        StoryTeaser teaser = new StoryTeaser();
        teaser.setId(story.getId());
        teaser.setTeaserTitle(getTitle(story));
        teaser.setImage(getLeadImage(story));
        teaser.setPublicationDate(story.getPublicationDate());
        return teaser;
    }
}
