/*
 * Turns the display manager's top displays into a tree of NavigationItem, building each child list
 * recursively from a display's ChildDisplays. The tree goes out on the app bus as a
 * NavigationPreparedEvent tagged with a fresh NavigationKey. A listener compares the event's key
 * with the one prepareNavigationItems returned to recognise its own request.
 */
package com.ixmeren.android.news.navigation;

import android.os.Handler;
import android.os.Looper;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer entries from the manifest's displays and posts them on the bus.
 */
public class NavigationSource {

    /**
     * Carries no fields of its own; each instance is a distinct key for matching one request to
     * its event.
     */
    public static class NavigationKey extends ApiRequestKey {
    }

    public static class NavigationPreparedEvent {
        private final NavigationKey key;
        private final List<NavigationItem> items;

        public NavigationPreparedEvent(NavigationKey key, List<NavigationItem> items) {
            this.key = key;
            this.items = items;
        }

        public NavigationKey getKey() {
            return key;
        }

        public List<NavigationItem> getItems() {
            return items;
        }
    }

    private final NavigationActivity activity;

    public NavigationSource(NavigationActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the entries after returning, so the caller holds the key before the event arrives.
     */
    public NavigationKey prepareNavigationItems() {
        final NavigationKey key = new NavigationKey();
        // The tree is built synchronously on the calling thread; only the bus post is deferred to
        // the main looper.
        final List<NavigationItem> items = build(activity.getDisplayManager().getTopDisplays());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.getApp().getBus().post(new NavigationPreparedEvent(key, items));
            }
        });
        return key;
    }

    private static List<NavigationItem> build(List<V2Display> displays) {
        List<NavigationItem> items = new ArrayList<>();
        // remnant is never set here, so every built item keeps the default false.
        for (V2Display display : displays) {
            NavigationItem item = new NavigationItem();
            item.title = display.Name;
            item.display = display;
            // Recursion depth follows the display nesting; an empty ChildDisplays gives an empty
            // children list.
            item.children = build(display.ChildDisplays);
            items.add(item);
        }
        return items;
    }
}
