package com.ixmeren.android.news.navigation;

import android.content.Intent;

/**
 * One entry of a simple menu: a title and either an action to run or an intent to start.
 */
public class SimpleMenuItem {

    private final CharSequence title;
    private final Intent intent;
    private final Runnable action;

    public SimpleMenuItem(CharSequence title, Intent intent) {
        this.title = title;
        this.intent = intent;
        this.action = null;
    }

    public SimpleMenuItem(CharSequence title, Runnable action) {
        this.title = title;
        this.intent = null;
        this.action = action;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }

    public Runnable getAction() {
        return action;
    }
}
