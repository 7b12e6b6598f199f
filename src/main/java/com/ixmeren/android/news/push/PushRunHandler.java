/*
 * Decides, each time the app runs, whether to re-subscribe the device for push, show the push
 * prompt dialog, or do nothing. onAppRun reads the stored push state through PushConfig and checks
 * its conditions in a fixed order. An update or re-registration therefore wins over the prompt,
 * and the prompt only appears when no earlier run handler showed a popup. Any exception is logged
 * and makes the result false.
 */
package com.ixmeren.android.news.push;

import com.ixmeren.android.base.app.AppRunHandler;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.newssynergy.config.PushConfig;

/**
 * Handles when the application is run to potentially subscribe to push notifications.
 */
public class PushRunHandler implements AppRunHandler {
    /** Logger for this class */
    private static final Logger LOG = new Logger(PushRunHandler.class);


    @Override
    public boolean onAppRun(NewsActivity activity, boolean popupShown) {
        // Stays true only when Google Play Services are missing or the dialog is shown; every
        // other branch sets it false.
        boolean proceed = true;

        try {
            NewsApplication app = activity.getApp();
            if (!app.isGoogleServicesAvailable()) {
                LOG.i("Google Play Services and Push not available for this device");

            } else {
                PushConfig push = new PushConfig(activity, app.getBus(), app.getApi()
                        .getObjectMapper());

                // Checked first so that a required update re-subscribes the device even when it is
                // already subscribed.
                if (push.isUpdateRequired()) {
                    LOG.i("User has subscribed to push, but an update is required");
                    app.getApi().pushSubscribe();
                    proceed = false;

                } else if (push.isSubscribed() && !push.isDedicatedIdRegistered()) {
                    // A subscribed device whose dedicated ID is not yet registered is subscribed
                    // again instead of being left alone.
                    LOG.i("Registering again because app now has dedicated device ID.");
                    app.getApi().pushSubscribe();
                    proceed = false;

                } else if (push.isSubscribed()) {
                    LOG.i("App is already subscribed for push notifications");
                    proceed = false;

                } else if (push.isPushPrompted()) {
                    LOG.i("Push prompt has already been shown");
                    proceed = false;

                } else if (popupShown) {
                    LOG.i("A previous run handler has shown a popup");
                    proceed = false;

                } else {
                    // Reached only when the user is not subscribed, was never prompted, and no
                    // popup is already showing.
                    LOG.i("Push subscription popup will be shown");
                    show(activity);
                }
            }

        } catch (Exception e) {
            LOG.w("Could not handle push dialog", e);
            proceed = false;
        }

        return proceed;
    }

    /**
     * Shows the dialog to the user.
     * @param activity  activity context to use when showing the dialog
     */
    private void show(NewsActivity activity) {
        new PushDialog(activity).show();
    }
}
