package com.ixmeren.android.news.navigation;

import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawer entry: a display and the entries of its child displays.
 */
public class NavigationItem {

    public String title;
    public boolean remnant;
    public V2Display display;
    public List<NavigationItem> children = new ArrayList<>();
}
