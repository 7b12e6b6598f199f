/*
 * Loads the server's alerts once the activity is ready and turns them into AlertItem tiles, using
 * the read state stored on this device. It rebuilds the list rows each time the alerts change.
 * onReady starts the request and keeps its key, and onAlerts accepts only the matching result and
 * fills alerts and sources. changed then sorts, builds head, banner, section and tile rows, hands
 * them to the adapter and posts an AlertEvent. Taps come back through onAlertClick, which marks
 * alerts read in the local config before launching them.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.newssynergy.api.AlertsResult;
import com.ixmeren.newssynergy.model.Alert;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The app's alerts from the server: unread banner alerts on top, then a section per alert type
 * with its alerts, unread and newest first. Opening an alert marks it read and launches it; every
 * change of the alerts is posted as an AlertEvent, so the drawer's unread count follows (the app
 * keeps the latest for drawers shown later).
 */
public class AlertActivity extends NavigationActivity implements AlertAdapter.ClickListener {

    /** Ids of the alerts read on this device, kept in the local config. */
    public static class ReadAlerts extends HashSet<String> {
    }

    public static final String READ_ALERTS = "read_alerts";

    private AlertAdapter adapter;
    /**
     * Key of the pending alerts request; it is set to null once its result arrives, so results of
     * other requests, or a second delivery, are ignored.
     */
    private ApiRequestKey key;
    private final List<AlertItem> alerts = new ArrayList<>();
    /**
     * Links each tile in alerts to the Alert it came from; changed and markRead look tiles up here
     * for the banner flag and the id, so both collections are cleared and refilled together.
     */
    private final Map<AlertItem, Alert> sources = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_activity);
        setTitle(R.string.alerts);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlertAdapter(this, this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onReady() {
        super.onReady();
        key = getApi().loadAlerts();
    }

    @Subscribe
    public void onAlerts(AlertsResult result) {
        if (!result.getKey().equals(key)) return;
        key = null;
        // On failure the rows from the last successful load stay on screen.
        if (!result.isSuccessful()) {
            LOG.w("Alerts not loaded", result.getLocalError());
            return;
        }
        alerts.clear();
        sources.clear();
        alerts.addAll(toItems(getApp(), result.getResponseValue(), sources));
        changed();
    }

    /**
     * The server's alerts as tiles with the read state kept on this device, for this screen and
     * for the app's unread count; sources maps each tile back to its alert.
     */
    public static List<AlertItem> toItems(NewsApplication app, List<Alert> result, Map<AlertItem, Alert> sources) {
        // The read set is loaded once per call, so each alert's read flag is a lookup of its id;
        // an empty result gives an empty list and adds nothing to sources.
        ReadAlerts read = getReadAlerts(app);
        List<AlertItem> items = new ArrayList<>();
        for (Alert alert : result) {
            AlertItem item = new AlertItem();
            item.setHead(alert.getHead());
            item.setTitle(alert.getTitle());
            item.setDate(alert.getDate());
            // Type names that match no AlertItem.Type, and null, become NEWS; see typeOf.
            item.setType(typeOf(alert.getType()));
            item.setDisplayType(AlertItem.DisplayType.TILE);
            item.setRead(read.contains(alert.getId()));
            item.setLauncher(launcherOf(alert));
            items.add(item);
            sources.put(item, alert);
        }
        return items;
    }

    /** Draws the rows again and tells the app about the alerts. */
    private void changed() {
        // Sorting first fixes the order used below: banners and each section's tiles keep the
        // comparator's order.
        Collections.sort(alerts, new AlertItem.NewestUnreadComparator());
        List<AlertItem> rows = new ArrayList<>();
        AlertItem head = new AlertItem();
        head.setTitle(getString(R.string.alerts));
        head.setDisplayType(AlertItem.DisplayType.HEAD);
        rows.add(head);

        List<AlertItem> banners = new ArrayList<>();
        for (final AlertItem alert : alerts) {
            // Only unread alerts that the server flags as banners get a banner. The banner is a
            // separate item copying the tile's title, type and launcher, so the tile still shows
            // in its section.
            if (!alert.isRead() && sources.get(alert).isBanner()) {
                AlertItem banner = new AlertItem();
                banner.setTitle(alert.getTitle());
                banner.setType(alert.getType());
                banner.setDisplayType(AlertItem.DisplayType.BANNER);
                banner.setLauncher(alert.getLauncher());
                // Closing the banner marks the tile it copies as read and rebuilds the rows; the
                // tile is then read, so no banner is built for it.
                banner.setRemover(new AlertItem.Remover() {
                    @Override
                    public void remove() {
                        markRead(alert);
                        changed();
                    }
                });
                banners.add(banner);
            }
        }
        // Each banner gets its index and the total; for example, three banners get positions 0, 1
        // and 2, each with count 3.
        for (int i = 0; i < banners.size(); i++) {
            banners.get(i).setPosition(i);
            banners.get(i).setCount(banners.size());
        }
        rows.addAll(banners);

        // Sections follow the order of AlertItem.Type's constants, and a type with no alerts gets
        // no section heading.
        for (AlertItem.Type type : AlertItem.Type.values()) {
            boolean sectionAdded = false;
            for (AlertItem alert : alerts) {
                if (alert.getType() == type) {
                    if (!sectionAdded) {
                        AlertItem section = new AlertItem();
                        section.setTitle(AlertHolder.labelOf(getApp(), type));
                        section.setDisplayType(AlertItem.DisplayType.SECTION);
                        rows.add(section);
                        sectionAdded = true;
                    }
                    rows.add(alert);
                }
            }
        }
        adapter.setItems(rows);
        // The event gets a copy of the list, so later sorting or refilling of alerts does not
        // change an event already posted.
        getApp().getBus().post(new AlertEvent(new ArrayList<>(alerts)));
    }

    @Override
    public void onAlertClick(AlertItem item) {
        // Tiles are marked read and the rows redrawn before launching; a banner's remove does the
        // same through its remover. Any other row returns without launching.
        if (item.getDisplayType() == AlertItem.DisplayType.TILE) {
            markRead(item);
            changed();
        } else if (item.getDisplayType() == AlertItem.DisplayType.BANNER) {
            item.remove();
        } else {
            return;
        }
        item.launch(this);
    }

    private void markRead(AlertItem item) {
        item.setRead(true);
        ReadAlerts read = getReadAlerts(getApp());
        // The stored set is read again and written back whole, so this id is added to the ids
        // already saved; adding an id already present changes nothing.
        read.add(sources.get(item).getId());
        getApp().getLocalConfig().putMappedObject(READ_ALERTS, read);
    }

    private static ReadAlerts getReadAlerts(NewsApplication app) {
        ReadAlerts read = app.getLocalConfig().getMappedObject(READ_ALERTS, ReadAlerts.class);
        // If nothing is stored yet, the set is empty, so every alert counts as unread.
        return read == null ? new ReadAlerts() : read;
    }

    private static AlertItem.Type typeOf(String type) {
        for (AlertItem.Type t : AlertItem.Type.values()) {
            // Matching is by exact, case-sensitive enum name.
            if (t.name().equals(type)) return t;
        }
        return AlertItem.Type.NEWS;
    }

    /** Opens the alert's display, else its story; null when the alert names neither. */
    private static AlertItem.Launcher launcherOf(final Alert alert) {
        // A display id wins over a feed config when the alert has both.
        if (alert.getDisplayId() != null) {
            return new AlertItem.Launcher() {
                @Override
                public void launch(NewsActivity na) {
                    na.getIntentFactory().startDisplay(na.getDisplayManager().getDisplayById(alert.getDisplayId()));
                }
            };
        }
        if (alert.getFeedConfig() != null) {
            return new AlertItem.Launcher() {
                @Override
                public void launch(NewsActivity na) {
                    Intent intent = new Intent(na, StoryActivity.class);
                    intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", alert.getFeedConfig());
                    intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", alert.getStoryId());
                    na.startActivity(intent);
                }
            };
        }
        return null;
    }
}
