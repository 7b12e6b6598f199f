package com.ixmeren.android.news.rate;

import com.ixmeren.android.base.app.AppRunHandler;
import com.ixmeren.android.base.app.NewsActivity;

/**
 * Asks for a rating when the app is run, once it is due and no earlier handler showed a popup.
 */
public class RateRunHandler implements AppRunHandler {

    @Override
    public boolean onAppRun(NewsActivity activity, boolean popupShown) {
        RateDialog dialog = new RateDialog(activity);
        if (popupShown || !dialog.isDue()) {
            return false;
        }
        dialog.show();
        return true;
    }
}
