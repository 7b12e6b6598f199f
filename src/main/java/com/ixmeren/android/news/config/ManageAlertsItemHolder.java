/*
 * Shows one selectable row in the alert-management list: the item's title plus either a progress
 * indicator or a check mark. It redraws itself when Otto delivers a ManageAlertsItem update equal
 * to the item it is bound to.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmeren.android.news.R;
import com.squareup.otto.Subscribe;

public class ManageAlertsItemHolder extends ManageAlertsHolder {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.check)
    View check;

    public ManageAlertsItemHolder(View itemView) {
        super(itemView);
    }

    public void draw() {
        if (getItem() != null) {
            title.setText(getItem().getTitle());

            // Waiting takes precedence over checked, so a row with both flags shows only the
            // progress view; a row with neither flag hides both indicators.
            if (getItem().isWaiting()) {
                progress.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else if (getItem().isChecked()) {
                progress.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onItemUpdated(ManageAlertsItem item) {
        // Only the holder bound to an equal item redraws. draw reads the bound item, not the
        // posted one.
        if (item.equals(getItem())) {
            draw();
        }
    }
}
