/*
 * Draws both up-next row types with one title view, which shows either the teaser's title or the
 * heading string.
 */
package com.ixmeren.android.news.content;

import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.news.R;

/**
 * The "Up Next" heading, or one story that follows (its teaser title).
 */
public class StoryTeaserHolder extends StoryListItemHolder
{
    private final TextView title;

    public StoryTeaserHolder(View view, StoryListItem.Type type)
    {
        super(view, type);
        title = (TextView) view.findViewById(R.id.title);
    }

    @Override protected void draw()
    {
        // The choice rests on the teaser field, not on the row type, so an UP_NEXT row without a
        // teaser would show the heading text.
        if (getItem().teaser != null)
            title.setText(getItem().teaser.getTeaserTitle());
        else
            title.setText(R.string.story_up_next);
    }
}
