/*
 * Builds an alert from three strings and, on either button, stores in PushConfig that the prompt
 * has been shown; only the positive button then calls pushSubscribe on the activity's API. The
 * strings have to be in place before show runs.
 */
package com.ixmeren.android.news.push;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.newssynergy.config.PushConfig;

/**
 * Asks whether to subscribe to push notifications. Either answer marks the prompt as shown, so it
 * does not come back; the positive one subscribes.
 */
public class PushDialog {

    /**
     * Package-private and never assigned in this class; show reads them as the message and the two
     * button labels.
     */
    String pushPrompt;
    String positive;
    String negative;

    private final NewsActivity activity;

    public PushDialog(NewsActivity activity) {
        this.activity = activity;
        new PushDialog_ViewBinding(this, activity);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(pushPrompt)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marked before subscribing, so the prompt is already recorded if the
                        // subscribe call throws.
                        setPrompted();
                        activity.getApi().pushSubscribe();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPrompted();
                    }
                })
                .show();
    }

    private void setPrompted() {
        NewsApplication app = activity.getApp();
        // A new PushConfig on each call, built with the app's bus and object mapper.
        new PushConfig(activity, app.getBus(), app.getApi().getObjectMapper()).setPushPrompted(true);
    }
}
