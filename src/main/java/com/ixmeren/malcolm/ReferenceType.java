package com.ixmeren.malcolm;

/**
 * What a story's reference is for: its own media (lead image or video) or a slide of its gallery.
 */
public enum ReferenceType {
    MEDIA,
    GALLERY_SLIDE
}
