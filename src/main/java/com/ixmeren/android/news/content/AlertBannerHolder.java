/*
 * Draws an alert banner row: the title text, the row background tinted with the holder's color,
 * and a TalkBack description that starts with the alert's place in the list. The close view is
 * exposed through getClose for callers to wire up.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmeren.android.news.R;

public class AlertBannerHolder extends AlertHolder {
    @BindView(R.id.close)
    View close;

    @BindView(R.id.title)
    TextView title;

    public AlertBannerHolder(View itemView) {
        super(itemView);
    }

    /**
     * Builds the spoken prefix from the item's zero-based position and its total count, e.g.
     * position 2 and count 5 give "Alert 3 of 5: ". With no item, or with either marker null, the
     * prefix is empty.
     */
    public String getAccessibilityPrefix() {
        String prefix = "";
        if (getItem() != null){
            Integer position = getItem().getPosition();
            Integer count = getItem().getCount();

            if (position != null && count != null) {
                // For accessibility "ALERT 1 OF 5: Event detail..."
                prefix = "Alert " + (position +1) + " of " + count + ": ";
            }
        }
        return prefix;
    }

    public void draw() {
        String contentDescription = getItem().getTitle();
        title.setText(contentDescription);

        // Only the content description gets the prefix; the visible text stays the bare title.
        contentDescription = getAccessibilityPrefix() + contentDescription;
        title.setContentDescription(contentDescription);        // For TalkBack
        itemView.setBackgroundColor(getColor());
    }

    public View getClose() {
        return close;
    }
}
