/*
 * Builds the drawer footer view, with badges for saved stories and unread alerts and buttons that
 * open saves, alerts and settings. The constructor inflates and binds the view and calls render,
 * which fills the saves badge from the app's local config. The two Otto subscriber methods update
 * the badges when an AlertEvent or a "favorites" ConfigEvent is posted, which happens only while
 * the holder is registered on the bus; NavigationFragment registers it in onReady and unregisters
 * it in onPause. ButterKnife wires the three click methods to their views.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.config.ConfigEvent;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertActivity;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.android.news.content.AlertItem;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.malcolm.StoryTeaser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

public class NavigationFooterHolder {

    // ------------------------------------------------------------------------ //
    // INSTANCE
    // ------------------------------------------------------------------------ //

    private final NavigationActivity activity;
    private final View view;

    @BindView(R.id.alert_count) TextView alertCount;
    @BindView(R.id.save_count) TextView saveCount;

    public NavigationFooterHolder(NavigationActivity atv) {
        activity = atv;

        // Inflated with no parent because the view is handed to the list as a footer afterwards.
        view = activity.getLayoutInflater().inflate(R.layout.navigation_footer, null, false);
        view.setTag(this);
        ButterKnife.bind(this, view);

        // Rendering right away gives the saves badge a value before any config event arrives.
        render();
    }

    public void render() {
        // With no local config the badge is left as it was, in the layout's initial state on the
        // first call.
        if (activity.getApp().getLocalConfig() != null) {
            int saves = activity.getApp().getLocalConfig().getFavorites().size();
            if (saves > 0) {
                saveCount.setVisibility(View.VISIBLE);
                saveCount.setText(String.valueOf(saves));
            } else {
                saveCount.setVisibility(View.GONE);
            }
        }
    }

    // ------------------------------------------------------------------------ //
    // Listeners
    // ------------------------------------------------------------------------ //

    @Subscribe
    public void onAlerts(AlertEvent event) {
        // The alerts are copied so that removing read ones changes only this local list and not
        // the collection in the event.
        ArrayList<AlertItem> unreadAlerts = new ArrayList<AlertItem>();
        unreadAlerts.addAll(event.getAlerts());

        Iterator<AlertItem> iter = unreadAlerts.iterator();
        while (iter.hasNext()) {
            AlertItem item = iter.next();
            if (item.isRead()) {
                iter.remove();
            }
        }
        // For 5 alerts of which 2 are read the badge shows "3"; with none unread it is hidden
        // instead of showing 0.
        if (unreadAlerts.size() > 0) {
            alertCount.setText(String.format("%d", unreadAlerts.size()));
            alertCount.setVisibility(View.VISIBLE);
        } else {
            alertCount.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------------ //
    // Events
    // ------------------------------------------------------------------------ //

    public View getView() {
        return view;
    }

    @Subscribe
    public void onConfigChanged(ConfigEvent event) {
        // Only changes to the favorites key affect this footer; other config keys are ignored.
        if ("favorites".equals(event.getKey())) {
            render();
        }
    }

    // ------------------------------------------------------------------------ //
    // Listeners
    // ------------------------------------------------------------------------ //

    @OnClick(R.id.saves)
    public void clickSaves() {
        Intent intent = new Intent(activity, StoryActivity.class);
        // StoryActivity gets a fixed section title and the ids of the saved stories as a string
        // list extra.
        intent.putExtra("com.ixmeren.android.news.app.SECTION_TITLE", "My Saves");
        ArrayList<String> ids = new ArrayList<String>();
        // Ids are collected in the order the favorites list returns them.
        for (StoryTeaser item: activity.getApp().getLocalConfig().getFavorites()) {
            ids.add(item.getId());
        }
        intent.putStringArrayListExtra("com.ixmeren.android.news.app.STORY_IDS", ids);
        activity.startActivity(intent);
    }

    @OnClick(R.id.alerts)
    public void clickAlerts() {
        Intent intent = new Intent(activity, AlertActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.settings)
    public void clickSettings() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
