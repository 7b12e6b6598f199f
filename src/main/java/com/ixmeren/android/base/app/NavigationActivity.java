package com.ixmeren.android.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.navigation.NavigationFragment;

/**
 * A screen with the navigation drawer: its layout is placed beside a drawer that hosts
 * NavigationFragment.
 */
public abstract class NavigationActivity extends NewsFragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, drawerFrame(), true);
    }

    @Override
    public void setContentView(View view) {
        drawerFrame().addView(view);
    }

    /** Sets the drawer layout as the content and returns the frame the screen's own layout goes in. */
    private ViewGroup drawerFrame() {
        super.setContentView(R.layout.navigation_activity);
        if (getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.navigation_drawer, new NavigationFragment())
                    .commitNow();
        }
        return (ViewGroup) findViewById(R.id.navigation_content);
    }

    /** Number of drawer items shown before "More". */
    public int getNavLimit() {
        return getResources().getInteger(R.integer.nav_limit);
    }

    public void setupFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
