package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.NewsApplication;

/**
 * A row of a story page. setItem stores the item and draws it.
 */
public abstract class StoryListItemHolder extends RecyclerView.ViewHolder
{
    private final StoryListItem.Type type;
    private StoryListItem item;

    public StoryListItemHolder(View view, StoryListItem.Type type)
    {
        super(view);
        this.type = type;
    }

    public StoryListItem.Type getType()
    {
        return type;
    }

    public StoryListItem getItem()
    {
        return item;
    }

    public void setItem(StoryListItem item)
    {
        this.item = item;
        draw();
    }

    public NewsApplication getApp()
    {
        return NewsApplication.from(itemView.getContext());
    }

    protected abstract void draw();

    public void setOnClickListener(View.OnClickListener listener)
    {
        itemView.setOnClickListener(listener);
    }

    /** Called when the row is recycled or its page goes away. */
    public void cleanUp()
    {
    }
}
