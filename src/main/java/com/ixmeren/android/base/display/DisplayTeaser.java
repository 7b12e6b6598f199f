package com.ixmeren.android.base.display;

import com.ixmeren.ns.manifest.V2Display;

/**
 * A display shown as a card, on a page (the weather location index where cards repeat per page).
 */
public class DisplayTeaser {

    private final V2Display display;
    private final int page;

    public DisplayTeaser(V2Display display, int page) {
        this.display = display;
        this.page = page;
    }

    public V2Display getDisplay() {
        return display;
    }

    public int getPage() {
        return page;
    }
}
