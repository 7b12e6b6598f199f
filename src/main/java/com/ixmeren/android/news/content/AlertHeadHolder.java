/*
 * Draws a heading row of the alert list by copying the bound alert item's title into its title
 * view.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmeren.android.news.R;

public class AlertHeadHolder extends AlertHolder {
    @BindView(R.id.title)
    TextView title;

    public AlertHeadHolder(View itemView) {
        super(itemView);
    }

    public void draw() {
        title.setText(getItem().getTitle());
    }
}
