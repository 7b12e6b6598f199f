/*
 * Pairs a reference type with an optional image and an optional stream; nothing here checks that
 * the filled parts match the type.
 */
package com.ixmeren.malcolm;

/**
 * One image and/or video a story refers to.
 */
public class ContentReference {
    /**
     * Story.getMedia keeps a reference only when this is MEDIA, so a null type drops it.
     */
    private ReferenceType type;
    private ImageTeaser image;
    private StreamTeaser stream;

    public ReferenceType getType() { return type; }

    public void setType(ReferenceType type) { this.type = type; }

    public ImageTeaser getImage() { return image; }

    public void setImage(ImageTeaser image) { this.image = image; }

    public StreamTeaser getStream() { return stream; }

    public void setStream(StreamTeaser stream) { this.stream = stream; }
}
