/*
 * Sets up the debug screen: host layout, debug title, and on a fresh start only, one DebugFragment
 * in the content frame.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

/**
 * Hosts the DebugFragment; opened from the settings menu.
 */
public class DebugActivity extends NewsFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        setTitle(R.string.settings_debug);
        // On recreation the fragment manager restores the fragment it holds, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new DebugFragment())
                    .commit();
        }
    }
}
