package com.ixmeren.android.news.closings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the closings rows. Binds the row's views (through the subclass's binding) before the
 * subclass constructor runs. The adapter sets the item and the listener before draw().
 */
public abstract class BaseClosingsItemHolder extends RecyclerView.ViewHolder {

    private ClosingsItem item;
    private ClosingsEventListener eventListener;

    public BaseClosingsItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public ClosingsItem getItem() {
        return item;
    }

    public void setItem(ClosingsItem item) {
        this.item = item;
    }

    public ClosingsEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ClosingsEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public abstract void draw();
}
