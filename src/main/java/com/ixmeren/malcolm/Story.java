/*
 * Plain data holder for a full story, filled by Jackson through NsApi.getJson with Story.class.
 * Unknown JSON properties are ignored by that mapper. getMedia derives a filtered view of
 * references and is kept out of JSON by JsonIgnore.
 */
package com.ixmeren.malcolm;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A full story: its HTML body, byline, dates and the media and gallery slides it refers to.
 */
public class Story {
    private String id;
    private String title;
    private String teaserTitle;
    private List<String> authors;
    private String dateline;
    private String content;
    private String canonicalUrl;
    private Date creationDate;
    private Date publicationDate;
    /**
     * Mixes MEDIA and GALLERY_SLIDE references; it may be null or hold null entries, and getMedia
     * tolerates both.
     */
    private List<ContentReference> references;
    private List<EmbeddedItem> embeddedItems;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTeaserTitle() { return teaserTitle; }

    public void setTeaserTitle(String teaserTitle) { this.teaserTitle = teaserTitle; }

    public List<String> getAuthors() { return authors; }

    public void setAuthors(List<String> authors) { this.authors = authors; }

    public String getDateline() { return dateline; }

    public void setDateline(String dateline) { this.dateline = dateline; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getCanonicalUrl() { return canonicalUrl; }

    public void setCanonicalUrl(String canonicalUrl) { this.canonicalUrl = canonicalUrl; }

    public Date getCreationDate() { return creationDate; }

    public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }

    public Date getPublicationDate() { return publicationDate; }

    public void setPublicationDate(Date publicationDate) { this.publicationDate = publicationDate; }

    public List<ContentReference> getReferences() { return references; }

    public void setReferences(List<ContentReference> references) { this.references = references; }

    public List<EmbeddedItem> getEmbeddedItems() { return embeddedItems; }

    public void setEmbeddedItems(List<EmbeddedItem> embeddedItems) { this.embeddedItems = embeddedItems; }

    /** The story's own media references (lead image or video), in order; never null. */
    @JsonIgnore public List<ContentReference> getMedia() {
        // A new list is built on each call, so adding to it leaves references untouched, and it
        // does not follow later calls to setReferences.
        List<ContentReference> media = new ArrayList<>();
        if (references != null) {
            for (ContentReference reference : references) {
                // Null entries and entries whose type is null or GALLERY_SLIDE are skipped,
                // keeping order; for example [MEDIA a, null, GALLERY_SLIDE b, MEDIA c] gives [a,
                // c].
                if (reference != null && reference.getType() == ReferenceType.MEDIA) media.add(reference);
            }
        }
        // With references null or holding no MEDIA entry, an empty list is returned, never null.
        return media;
    }
}
