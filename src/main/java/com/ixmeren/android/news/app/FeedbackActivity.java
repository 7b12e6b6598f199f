/*
 * Sets up the feedback screen with its own layout and title, and adds the FeedbackFragment to the
 * content frame only on a fresh start.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;

/**
 * Hosts FeedbackFragment, with the screen's loading indicator around it.
 */
public class FeedbackActivity extends NewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        setTitle(R.string.feedback_page_title);
        // A restored instance already holds the fragment, so adding it again would duplicate it.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new FeedbackFragment())
                    .commit();
        }
    }
}
