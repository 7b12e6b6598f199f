/*
 * Base holder for the manage-alerts rows. The constructor binds the subclass's view fields and
 * ties the holder's bus registration to its view being attached to a window. The adapter sets the
 * item and then calls draw.
 */
package com.ixmeren.android.news.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;

/**
 * A row of the manage-alerts list. Binds its subclass's views and is registered on the bus while
 * its view is attached.
 */
public abstract class ManageAlertsHolder extends RecyclerView.ViewHolder {

    private ManageAlertsItem item;
    /**
     * Keeps register and unregister paired, so repeated attach or detach callbacks never register
     * the holder twice or unregister it while it is off the bus.
     */
    private boolean registered;

    public ManageAlertsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    NewsApplication.from(v.getContext()).getBus().register(ManageAlertsHolder.this);
                    registered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    NewsApplication.from(v.getContext()).getBus().unregister(ManageAlertsHolder.this);
                    registered = false;
                }
            }
        });
    }

    public ManageAlertsItem getItem() {
        return item;
    }

    public void setItem(ManageAlertsItem item) {
        this.item = item;
    }

    public abstract void draw();
}
