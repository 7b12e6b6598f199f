/*
 * Holds three kinds of registered builders: intent builders and fragment builders are tried in
 * registration order, while teaser builders are kept by display type. getIntent picks the first
 * matching route and adds the display id. startDisplay launches the result from the current
 * activity or from the application.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows which screen shows which display: a registered intent builder, else a DisplayActivity
 * hosting a registered fragment builder's fragment, else the stories of the display's feed.
 */
public class IntentFactory {

    private static final String EXTRA_FEED_CONFIG = "com.ixmeren.android.news.app.FEED_CONFIG";

    private final NewsApplication app;
    private final List<DisplayIntentBuilder> intentBuilders = new ArrayList<>();
    private final List<DisplayFragmentBuilder> fragmentBuilders = new ArrayList<>();
    private final Map<String, DisplayTeaserHolderBuilderBase> teaserBuilders = new HashMap<>();

    public IntentFactory(NewsApplication app) {
        this.app = app;
    }

    public void register(DisplayIntentBuilder builder) {
        intentBuilders.add(builder);
    }

    public void register(DisplayFragmentBuilder builder) {
        fragmentBuilders.add(builder);
    }

    public void register(DisplayTeaserHolderBuilderBase builder) {
        // A second builder for the same display type replaces the first.
        teaserBuilders.put(builder.getDisplayType(), builder);
    }

    public DisplayTeaserHolderBuilderBase getTeaserBuilder(String displayType) {
        return teaserBuilders.get(displayType);
    }

    public DisplayFragment buildFragment(V2Display display) {
        for (DisplayFragmentBuilder builder : fragmentBuilders) {
            DisplayFragment fragment = builder.build(display);
            // The first builder that returns a fragment wins; later ones are not asked.
            if (fragment != null) return fragment;
        }
        return null;
    }

    /** The intent that opens the display, or null when no screen shows it. */
    public Intent getIntent(Context context, V2Display display) {
        if (display == null) return null;
        for (DisplayIntentBuilder builder : intentBuilders) {
            // The first builder whose canBuild is true decides alone, even if its build returns
            // null.
            if (builder.canBuild(display)) return builder.build(context, display);
        }
        Intent intent;
        // A fragment is built here only to test that some builder accepts the display; it is then
        // discarded.
        if (buildFragment(display) != null) {
            intent = new Intent(context, DisplayActivity.class);
        } else if (display.FeedConfig != null) {
            intent = new Intent(context, StoryActivity.class);
            intent.putExtra(EXTRA_FEED_CONFIG, display.FeedConfig);
        } else {
            return null;
        }
        // DisplayActivity reads this id back to find the display; without one it gets -1.
        if (display.DisplayID != null) intent.putExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, (int) display.DisplayID);
        return intent;
    }

    public void startDisplay(V2Display display) {
        // With no current activity, the application context is used instead.
        Context context = app.getCurrentActivity() != null ? app.getCurrentActivity() : app;
        Intent intent = getIntent(context, display);
        if (intent == null) return;
        // Starting an activity from a non-activity context needs a new task.
        if (context == app) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
