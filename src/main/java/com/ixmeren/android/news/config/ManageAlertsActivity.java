/*
 * Builds the alert list: a push section head and the push row, then category rows grouped under
 * section heads. onReady starts things once: the push row from the stored state, an empty category
 * list, then a categories load whose result redraws. Each tap records its request key in pending;
 * the matching result removes the entry, updates the checked state and clears waiting.
 */
package com.ixmeren.android.news.config;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.newssynergy.api.AlertCategoriesResult;
import com.ixmeren.newssynergy.api.AlertCategoryChangeResult;
import com.ixmeren.newssynergy.api.PushRegistrationChangeResult;
import com.ixmeren.newssynergy.config.PushConfig;
import com.ixmeren.newssynergy.model.AlertCategory;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push on or off, then the server's alert categories by section, each with its subscribed state.
 * A tap shows the row waiting and sends the change; the row's item is posted on the bus when the
 * server has answered, so its holder redraws.
 */
public class ManageAlertsActivity extends NewsFragmentActivity implements ManageAlertsAdapter.ClickListener {

    private ManageAlertsAdapter adapter;
    private PushConfig pushConfig;
    private ManageAlertsItem pushItem;
    private ApiRequestKey categoriesKey;
    /**
     * Maps each outstanding change request to the row it will update; results whose keys are not
     * here are ignored.
     */
    private final Map<ApiRequestKey, ManageAlertsItem> pending = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_alerts_activity);
        setTitle(R.string.manage_alerts);
        pushConfig = new PushConfig(this, getApp().getBus(), getApi().getObjectMapper());
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManageAlertsAdapter(this, this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onReady() {
        super.onReady();
        // pushItem doubles as the first-run marker, so returning to the screen neither reloads
        // categories nor resets the rows.
        if (pushItem == null) {
            pushItem = new ManageAlertsItem(ManageAlertsItem.Type.PUSH, null,
                    getString(R.string.manage_alerts_push), pushConfig.isSubscribed());
            draw(new ArrayList<AlertCategory>());
            categoriesKey = getApi().loadAlertCategories();
        }
    }

    private void draw(List<AlertCategory> categories) {
        List<ManageAlertsItem> items = new ArrayList<>();
        items.add(new ManageAlertsItem(ManageAlertsItem.Type.HEAD, null, getString(R.string.manage_alerts_push_section), false));
        items.add(pushItem);
        String section = null;
        for (AlertCategory category : categories) {
            // A head is added only when the section differs from the previous one, so categories
            // must arrive grouped: sections A, A, B, A give heads A, B, A. A null section adds no
            // head and keeps the current one.
            if (category.getSection() != null && !category.getSection().equals(section)) {
                section = category.getSection();
                items.add(new ManageAlertsItem(ManageAlertsItem.Type.HEAD, null, section, false));
            }
            items.add(new ManageAlertsItem(ManageAlertsItem.Type.CATEGORY, category.getId(),
                    category.getTitle(), category.isSubscribed()));
        }
        adapter.setItems(items);
    }

    @Subscribe
    public void onCategories(AlertCategoriesResult result) {
        // Only the result of this screen's own request counts; clearing the key makes any later
        // result with it ignored.
        if (!result.getKey().equals(categoriesKey)) return;
        categoriesKey = null;
        if (result.isSuccessful()) {
            draw(result.getResponseValue());
        } else {
            LOG.w("Alert categories not loaded", result.getLocalError());
        }
    }

    @Override
    public void onItemClick(ManageAlertsItem item) {
        // Waiting is shown before the request is sent, by posting the item so its holder redraws.
        item.setWaiting(true);
        getApp().getBus().post(item);
        ApiRequestKey key;
        if (item.getType() == ManageAlertsItem.Type.PUSH) {
            // The request asks for the opposite of the current state; checked itself is not
            // changed until the answer arrives.
            key = item.isChecked() ? getApi().pushUnsubscribe() : getApi().pushSubscribe();
        } else {
            key = getApi().changeAlertCategory(pushConfig.getPushToken(), item.getId(), !item.isChecked());
        }
        pending.put(key, item);
    }

    @Subscribe
    public void onPushChanged(PushRegistrationChangeResult result) {
        ManageAlertsItem item = pending.remove(result.getKey());
        if (item != null) {
            // The push row takes its state from the stored config rather than flipping, so it
            // shows whatever the config records after the answer.
            item.setChecked(pushConfig.isSubscribed());
            updated(item);
        }
    }

    @Subscribe
    public void onCategoryChanged(AlertCategoryChangeResult result) {
        ManageAlertsItem item = pending.remove(result.getKey());
        if (item != null) {
            if (result.isSuccessful()) {
                // Only a successful change flips the row; on failure it keeps its old state but
                // still stops waiting.
                item.setChecked(!item.isChecked());
            } else {
                LOG.w("Alert category not changed", result.getLocalError());
            }
            updated(item);
        }
    }

    private void updated(ManageAlertsItem item) {
        item.setWaiting(false);
        getApp().getBus().post(item);
    }
}
