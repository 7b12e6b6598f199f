/*
 * Base of the cards built for displays: each card registers itself on the app bus while its view
 * is attached to a window and unregisters when it is detached, with a flag keeping the two calls
 * paired. The adapter sets the teaser before calling draw, and prepareIntent reads it.
 */
package com.ixmeren.android.base.display;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * A card showing one display. Registered on the bus while its view is attached.
 */
public abstract class DisplayTeaserHolder extends RecyclerView.ViewHolder {

    protected final Logger LOG = new Logger(getClass());

    private DisplayTeaser teaser;
    private boolean registered;

    public DisplayTeaserHolder(View itemView) {
        super(itemView);
        // Registration follows attachment, so a card only gets bus events while it is on screen.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    getApp().getBus().register(DisplayTeaserHolder.this);
                    registered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    getApp().getBus().unregister(DisplayTeaserHolder.this);
                    registered = false;
                }
            }
        });
    }

    public NewsActivity getNewsActivity() {
        Context context = itemView.getContext();
        // Walks down the ContextWrapper chain to the NewsActivity; if the chain ends without one,
        // the cast throws ClassCastException.
        while (!(context instanceof NewsActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (NewsActivity) context;
    }

    public NewsApplication getApp() {
        return NewsApplication.from(itemView.getContext());
    }

    public DisplayTeaser getTeaser() {
        return teaser;
    }

    public void setTeaser(DisplayTeaser teaser) {
        this.teaser = teaser;
    }

    /** The intent that opens the teaser's display, or null when no screen shows it. */
    protected Intent prepareIntent() {
        // Uses the teaser, so setTeaser must have been called first.
        return getApp().getIntentFactory().getIntent(getNewsActivity(), teaser.getDisplay());
    }

    public abstract void draw();
}
