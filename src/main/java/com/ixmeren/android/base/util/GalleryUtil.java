package com.ixmeren.android.base.util;

import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;

/**
 * Gallery helpers over stories.
 */
public final class GalleryUtil {

    private GalleryUtil() {
    }

    /** Number of the story's gallery slides that have an image or a video. */
    public static int getGalleryItemCount(Story story) {
        return ContentUtil.getReferencesOfType(story, ReferenceType.GALLERY_SLIDE, new ContentUtil.ReferenceAccessor<ContentReference>() {
            @Override
            public ContentReference getReference(ContentReference reference) {
                return reference.getImage() != null || reference.getStream() != null ? reference : null;
            }
        }).size();
    }
}
