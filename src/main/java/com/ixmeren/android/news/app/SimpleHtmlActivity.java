/*
 * Starts from an intent made by buildIntent, whose extras carry the title, the resource and the
 * external flag. onCreate sets the title and adds the fragment once; getHtmlInfo rebuilds the
 * resource and flag from the same intent each time it is called, so the fragment reads them from
 * its activity.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

/**
 * Shows one HTML page in a SimpleHtmlFragment: a template from the app's assets, or an external
 * URL.
 */
public class SimpleHtmlActivity extends NewsFragmentActivity {

    public static final String EXTRA_TITLE = "com.ixmeren.android.news.app.HTML_TITLE";
    public static final String EXTRA_RESOURCE = "com.ixmeren.android.news.app.HTML_RESOURCE";
    public static final String EXTRA_EXTERNAL = "com.ixmeren.android.news.app.HTML_EXTERNAL";

    /** Opens the asset template (external false) or the URL (external true) under the title. */
    public static Intent buildIntent(Context context, String title, String resource, boolean external) {
        Intent intent = new Intent(context, SimpleHtmlActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_RESOURCE, resource);
        intent.putExtra(EXTRA_EXTERNAL, external);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new SimpleHtmlFragment())
                    .commit();
        }
    }

    public SimpleHtmlFragment.HtmlInfo getHtmlInfo() {
        // A new HtmlInfo is made on each call, so changes a caller makes to it are not kept.
        SimpleHtmlFragment.HtmlInfo info = new SimpleHtmlFragment.HtmlInfo();
        info.resource = getIntent().getStringExtra(EXTRA_RESOURCE);
        // Without the extra the resource is treated as an asset template, since the default is
        // false.
        info.external = getIntent().getBooleanExtra(EXTRA_EXTERNAL, false);
        return info;
    }
}
