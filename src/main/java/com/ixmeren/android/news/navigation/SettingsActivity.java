/*
 * Fills a vertical RecyclerView with a fixed list of SimpleMenuItem rows, built once in onCreate
 * and shown in the order buildItems adds them. Most rows carry an Intent for a screen to open. The
 * rate row instead carries a Runnable that shows a RateDialog. The inner Adapter just hands each
 * row to SimpleMenuItemHolder.setItem.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.DebugActivity;
import com.ixmeren.android.news.app.FeedbackActivity;
import com.ixmeren.android.news.app.SimpleHtmlActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;
import com.ixmeren.android.news.rate.RateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings menu: feedback, managing alerts, the app's terms and privacy pages, rating the app
 * and the debug screen.
 */
public class SettingsActivity extends NewsFragmentActivity {

    /**
     * Template names passed to SimpleHtmlActivity.buildIntent for the terms and privacy rows.
     */
    public static final String TERMS_TEMPLATE = "terms.html";
    public static final String PRIVACY_TEMPLATE = "privacy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setTitle(R.string.settings);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The list is built once here, with labels resolved from string resources at this point;
        // nothing rebuilds it later.
        recycler.setAdapter(new Adapter(buildItems()));
    }

    private List<SimpleMenuItem> buildItems() {
        List<SimpleMenuItem> items = new ArrayList<>();
        // Each Intent is created up front when the list is built, not when a row is tapped.
        items.add(new SimpleMenuItem(getString(R.string.settings_feedback), new Intent(this, FeedbackActivity.class)));
        items.add(new SimpleMenuItem(getString(R.string.manage_alerts), new Intent(this, ManageAlertsActivity.class)));
        // Terms and privacy both open SimpleHtmlActivity and differ only in title and template
        // name.
        items.add(new SimpleMenuItem(getString(R.string.settings_terms), SimpleHtmlActivity.buildIntent(this,
                getString(R.string.settings_terms), TERMS_TEMPLATE, false)));
        items.add(new SimpleMenuItem(getString(R.string.settings_privacy), SimpleHtmlActivity.buildIntent(this,
                getString(R.string.settings_privacy), PRIVACY_TEMPLATE, false)));
        // The rate row opens no activity. Its Runnable shows a RateDialog bound to this activity,
        // so it needs the activity still alive when it runs.
        items.add(new SimpleMenuItem(getString(R.string.settings_rate), new Runnable() {
            @Override
            public void run() {
                new RateDialog(SettingsActivity.this).show();
            }
        }));
        // The debug row is added unconditionally, as the last entry.
        items.add(new SimpleMenuItem(getString(R.string.settings_debug), new Intent(this, DebugActivity.class)));
        return items;
    }

    /**
     * Static, so it holds no reference to the activity. It gets a fixed list through its
     * constructor and never changes it, so no change notifications are needed.
     */
    private static class Adapter extends RecyclerView.Adapter<SimpleMenuItemHolder> {

        private final List<SimpleMenuItem> items;

        Adapter(List<SimpleMenuItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public SimpleMenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same simple_menu_item layout, so one view type serves the
            // whole list.
            return new SimpleMenuItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SimpleMenuItemHolder holder, int position) {
            holder.setItem(items.get(position));
        }
    }
}
