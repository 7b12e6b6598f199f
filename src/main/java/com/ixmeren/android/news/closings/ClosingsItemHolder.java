/*
 * Shows one institution row: its name, a status text, the publication time, a favorite toggle and
 * a details area that can be shown or hidden. draw fills the row from the current item. Clicks on
 * the favorite icons and on the name change the item's flags in place and restyle the row.
 * Favorite changes are also sent to the event listener with the provider id. The expanded flag is
 * kept only on the item, and draw restores the look from it.
 */
package com.ixmeren.android.news.closings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.util.TimestampFormatter;

public class ClosingsItemHolder extends BaseClosingsItemHolder {

    /**
     * One formatter shared by every holder.
     */
    private static final TimestampFormatter DF = new TimestampFormatter();

    @BindView(R.id.header)          View header;
    @BindView(R.id.details)         View details;
    @BindView(R.id.name)            TextView name;
    @BindView(R.id.status)          TextView status;
    @BindView(R.id.timestamp)       TextView timestamp;
    @BindView(R.id.favorite_yes)    View favoriteYes;
    @BindView(R.id.favorite_no)     View favoriteNo;
    @BindColor(R.color.closings_header_background)  int closingsHeaderBackgroundColor;
    @BindColor(R.color.foreground)                  int foregroundColor;
    @BindColor(R.color.text)                        int textColor;
    @BindString(R.string.no_closing_info)           String noClosingInfo;

    public ClosingsItemHolder(View view) {
        super(view);
    }

    @Override
    public void draw() {
        name.setText(getItem().institution.getName());
        // Only a closed institution shows its status; any other shows the no_closing_info string.
        if(getItem().institution.isClosed()) {
            status.setText(getItem().institution.getStatus());
        }
        else {
            status.setText(noClosingInfo);
        }
        updateFavoriteState();
        updateExpandedState();
        // Without a publication date the timestamp view is hidden, so it does not keep text from a
        // previous row.
        if(getItem().institution.getPublicationDate() != null) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DF.format(getItem().institution.getPublicationDate()));
        }
        else {
            timestamp.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the two favorite icons is visible, chosen from the item's flag.
     */
    public void updateFavoriteState() {
        if(getItem().favorited) {
            favoriteYes.setVisibility(View.VISIBLE);
            favoriteNo.setVisibility(View.GONE);
        }
        else {
            favoriteYes.setVisibility(View.GONE);
            favoriteNo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.favorite_yes)
    public void clickFavoriteYes() {
        getItem().favorited = false;
        updateFavoriteState();
        if(getEventListener() != null) {
            getEventListener().unfavorite(getItem().institution.getProviderId());
        }
    }

    @OnClick(R.id.favorite_no)
    public void clickFavoriteNo() {
        getItem().favorited = true;
        updateFavoriteState();
        if(getEventListener() != null) {
            getEventListener().favorite(getItem().institution.getProviderId());
        }
    }

    /**
     * Expanded rows get the header color as background, the foreground color for the name, and
     * visible details; collapsed rows get the foreground color as background, the text color for
     * the name, and hidden details.
     */
    public void updateExpandedState() {
        if(getItem().expanded) {
            header.setBackgroundColor(closingsHeaderBackgroundColor);
            name.setTextColor(foregroundColor);
            details.setVisibility(View.VISIBLE);
        }
        else {
            header.setBackgroundColor(foregroundColor);
            name.setTextColor(textColor);
            details.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.name)
    public void clickHeader() {
        getItem().expanded = !getItem().expanded;
        updateExpandedState();
    }
}
