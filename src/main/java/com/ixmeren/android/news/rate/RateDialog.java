package com.ixmeren.android.news.rate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsActivity;

/**
 * Asks the user to rate the app. "Now" opens the app's store page, "later" makes the app wait
 * laterDelay days before it is due to ask again, "never" (like rating) stops it asking.
 */
public class RateDialog {

    public static final String RATE_NEVER = "rate_never";
    public static final String RATE_NEXT = "rate_next";

    private static final long DAY = 24 * 60 * 60 * 1000L;

    int laterDelay;
    String ratePrompt;
    String positive;
    String neutral;
    String negative;
    String appName;

    private final NewsActivity activity;

    public RateDialog(NewsActivity activity) {
        this.activity = activity;
        new RateDialog_ViewBinding(this, activity);
    }

    /** True unless the user said never or rated, or the delay asked for with "later" runs. */
    public boolean isDue() {
        LocalConfig config = activity.getApp().getLocalConfig();
        return !config.getBoolean(RATE_NEVER, false)
                && System.currentTimeMillis() >= config.getLong(RATE_NEXT, 0);
    }

    public void show() {
        final LocalConfig config = activity.getApp().getLocalConfig();
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(String.format(ratePrompt, appName))
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.putBoolean(RATE_NEVER, true);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.putLong(RATE_NEXT, System.currentTimeMillis() + laterDelay * DAY);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.putBoolean(RATE_NEVER, true);
                    }
                })
                .show();
    }
}
