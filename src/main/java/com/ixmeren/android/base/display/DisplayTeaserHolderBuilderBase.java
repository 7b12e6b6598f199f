/*
 * Inflates the builder's layout into the parent's context and hands the view to the subclass's
 * buildHolder; getDisplayType reports the type it serves.
 */
package com.ixmeren.android.base.display;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the card of one display type from its layout.
 */
public abstract class DisplayTeaserHolderBuilderBase {

    private final String displayType;
    private final int layoutRes;

    public DisplayTeaserHolderBuilderBase(String displayType, int layoutRes) {
        this.displayType = displayType;
        this.layoutRes = layoutRes;
    }

    public String getDisplayType() {
        return displayType;
    }

    public DisplayTeaserHolder build(ViewGroup parent) {
        // Not attached here, because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return buildHolder(view);
    }

    protected abstract DisplayTeaserHolder buildHolder(View view);
}
