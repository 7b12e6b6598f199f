package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.ns.manifest.V2Display;

/**
 * Builds the intent of the activity that shows a display.
 */
public abstract class DisplayIntentBuilder {

    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

    public boolean canBuild(V2Display display) {
        return false;
    }

    protected Intent getBaseIntent(Context context, V2Display display) {
        return null;
    }

    /** The base intent with the display's id. */
    public Intent build(Context context, V2Display display) {
        Intent intent = getBaseIntent(context, display);
        if (intent != null && display.DisplayID != null) {
            intent.putExtra(EXTRA_DISPLAY_ID, (int) display.DisplayID);
        }
        return intent;
    }
}
