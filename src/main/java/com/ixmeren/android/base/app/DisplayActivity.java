package com.ixmeren.android.base.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Shows one display through the fragment that a registered DisplayFragmentBuilder builds for it.
 * The intent's extras become the fragment's arguments.
 */
public class DisplayActivity extends NavigationActivity {

    private V2Display display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_activity);
    }

    @Override
    public void onReady() {
        V2Display display = getV2Display();
        if (display != null) setTitle(display.Name);
        if (display != null && getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            DisplayFragment fragment = getIntentFactory().buildFragment(display);
            if (fragment != null) {
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
            }
        }
        super.onReady();
    }

    /** Hands results of requests the screen started itself on to its fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public V2Display getV2Display() {
        if (display == null) {
            display = getDisplayManager().getDisplayById(
                    getIntent().getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, -1));
        }
        return display;
    }

    /** The top banner is targeted by the shown display's ad keywords. */
    @Override
    public AdProperties getAdProperties() {
        AdProperties properties = new AdProperties();
        properties.setKeywords(getDisplayManager().getAdKeywords(getV2Display()));
        return properties;
    }
}
