/*
 * Shows the navigation fragment in content_frame with no cap on the number of entries it lists.
 */
package com.ixmeren.android.news.navigation;

import android.os.Bundle;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.R;

/**
 * "More": every navigation entry, with no limit.
 */
public class TopNavigationActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_navigation_activity);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack two in the frame.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new NavigationFragment())
                    .commitNow();
        }
    }

    @Override
    public int getNavLimit() {
        // The largest int, so no count of entries ever reaches the limit.
        return Integer.MAX_VALUE;
    }
}
