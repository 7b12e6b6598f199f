/*
 * Shows the manifest's top displays as teaser cards in a vertical list. The adapter is attached
 * empty in onCreate; onReady builds the teaser list from the display manager, hands it to the
 * adapter and then runs the app's handlers for this screen.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserAdapter;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the manifest's top-level displays as cards, and the drawer.
 */
public class HomeActivity extends NavigationActivity {

    private DisplayTeaserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        RecyclerView teasers = (RecyclerView) findViewById(R.id.teasers);
        teasers.setLayoutManager(new LinearLayoutManager(this));
        // Created empty here because the displays are only read in onReady, once the display
        // manager has its data.
        adapter = new DisplayTeaserAdapter(this);
        teasers.setAdapter(adapter);
    }

    @Override
    public void onReady() {
        super.onReady();
        // A fresh list is built on each onReady call from the current top displays.
        List<DisplayTeaser> items = new ArrayList<>();
        for (V2Display display : getDisplayManager().getTopDisplays()) {
            items.add(new DisplayTeaser(display, 0));
        }
        adapter.setTeasers(items);
        // The app's handlers run only after the teasers have been handed to the adapter.
        getApp().runAppHandlers(this);
    }
}
