/*
 * Draws an alert tile: a label head, the title and a formatted timestamp. The head is faded once
 * the alert is read and tinted with the holder's color while it is unread.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.util.TimestampFormatter;

public class AlertTileHolder extends AlertHolder {
    /**
     * One formatter, shared by every tile.
     */
    private static final TimestampFormatter DF = new TimestampFormatter();

    @BindView(R.id.timestamp_container)
    View timestampContainer;

    @BindView(R.id.timestamp)
    TextView timestamp;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.head)
    TextView head;

    public AlertTileHolder(View itemView) {
        super(itemView);
    }

    public void draw() {
        if (getItem() != null) {
            head.setText(getLabel());

            if (getItem().isRead()) {
                head.setTextColor(getApp().getResources().getColor(R.color.faded_detail));
            } else {
                head.setTextColor(getColor());
            }

            title.setText(getItem().getTitle());

            if (getItem().getDate() != null) {
                timestampContainer.setVisibility(View.VISIBLE);
                timestamp.setText(DF.format(getItem().getDate()));
            } else {
                // INVISIBLE, unlike GONE, keeps the timestamp's space, so undated tiles keep the
                // same layout as dated ones. Any earlier date text is replaced by a single space.
                timestampContainer.setVisibility(View.INVISIBLE);
                timestamp.setText(" ");
            }
        }
    }
}
