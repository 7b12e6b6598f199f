/*
 * Walks the manifest's display tree on every lookup, building a flat parent-before-children list
 * and returning the first match in that order. Without a manifest every lookup finds nothing.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the manifest's displays, top-level and nested, by id and by feed config.
 */
public class DisplayManager {

    private AppManifest manifest;

    void setManifest(AppManifest manifest) {
        this.manifest = manifest;
    }

    public List<V2Display> getTopDisplays() {
        // Until setManifest runs, the top list is empty, so every lookup returns null.
        return manifest == null ? Collections.<V2Display>emptyList() : manifest.Displays;
    }

    public V2Display getDisplayById(int id) {
        for (V2Display display : all()) {
            // DisplayID may be null; such displays are skipped rather than unboxed.
            if (display.DisplayID != null && display.DisplayID == id) return display;
        }
        return null;
    }

    public V2Display getDisplayByFeedConfig(String feedConfig) {
        for (V2Display display : all()) {
            if (feedConfig != null && feedConfig.equals(display.FeedConfig)) return display;
        }
        return null;
    }

    /** The display's comma-separated ad keywords, trimmed; empty for a null display. */
    public List<String> getAdKeywords(V2Display display) {
        List<String> keywords = new ArrayList<>();
        if (display != null && display.AdKeywords != null) {
            // For example, "news, ,sport " splits into three parts, the blank one is dropped, and
            // the result is [news, sport].
            for (String keyword : display.AdKeywords.split(",")) {
                if (!keyword.trim().isEmpty()) keywords.add(keyword.trim());
            }
        }
        return keywords;
    }

    private List<V2Display> all() {
        List<V2Display> all = new ArrayList<>();
        collect(getTopDisplays(), all);
        return all;
    }

    private static void collect(List<V2Display> displays, List<V2Display> into) {
        for (V2Display display : displays) {
            into.add(display);
            // Recursion goes depth first, so a child is listed right after its parent, before the
            // parent's next sibling.
            collect(display.ChildDisplays, into);
        }
    }
}
