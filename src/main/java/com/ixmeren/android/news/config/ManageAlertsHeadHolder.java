/*
 * Shows a heading row in the alert-management list by putting the bound item's title into its
 * title view, and does nothing while no item is bound.
 */
package com.ixmeren.android.news.config;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmeren.android.news.R;

public class ManageAlertsHeadHolder extends ManageAlertsHolder {
    @BindView(R.id.title)
    TextView title;

    public ManageAlertsHeadHolder(View itemView) {
        super(itemView);
    }

    public void draw() {
        if (getItem() != null) {
            title.setText(getItem().getTitle());
        }
    }
}
