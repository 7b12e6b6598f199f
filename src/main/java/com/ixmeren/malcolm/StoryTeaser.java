/*
 * Listing entry read from a Channel's stories list. Its id and the channel's feed config are the
 * two parts of the path NsApi.loadStory fetches.
 */
package com.ixmeren.malcolm;

import java.util.Date;

/**
 * A story as listed in a channel: enough to show and open it.
 */
public class StoryTeaser {
    private String id;
    private String teaserTitle;
    /**
     * The URL may be relative; NsApi.getDeviceFitUrlForImage prefixes the server URL and appends
     * the screen width.
     */
    private ImageTeaser image;
    private Date publicationDate;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTeaserTitle() { return teaserTitle; }

    public void setTeaserTitle(String teaserTitle) { this.teaserTitle = teaserTitle; }

    public ImageTeaser getImage() { return image; }

    public void setImage(ImageTeaser image) { this.image = image; }

    public Date getPublicationDate() { return publicationDate; }

    public void setPublicationDate(Date publicationDate) { this.publicationDate = publicationDate; }
}
