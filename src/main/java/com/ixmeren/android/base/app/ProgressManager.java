/*
 * Keeps a loading flag for an activity and shows or hides the view loading_indicator to match.
 */
package com.ixmeren.android.base.app;

import android.app.Activity;
import android.view.View;

import com.ixmeren.android.news.R;

/**
 * Shows the screen's loading indicator (the view R.id.loading_indicator) while loading.
 */
public class ProgressManager {

    private final Activity activity;
    private boolean loading;

    public ProgressManager(Activity activity) {
        this.activity = activity;
    }

    public void setLoading() {
        show(true);
    }

    public void setReady() {
        show(false);
    }

    public boolean isLoading() {
        return loading;
    }

    private void show(boolean on) {
        // The flag is set even when the screen has no indicator view, so isLoading always reflects
        // the last call.
        loading = on;
        View indicator = activity.findViewById(R.id.loading_indicator);
        if (indicator != null) indicator.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
