/*
 * Opens on a WeatherCentral display and shows a pager with one page per enabled weather location.
 * Each page is a card list built from the display's child displays, and each teaser is tagged with
 * the page index that picks its location. Setup waits for onReady; later onReady calls compare the
 * unit setting with drawnSi and redraw the live pages when it changed. The pages map holds the
 * adapters of the pages the pager currently has, so only those are refreshed.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserAdapter;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather screen of a "WeatherCentral" display: one page per enabled weather location, each
 * showing the display's child displays as cards for that page's location.
 */
public class WeatherActivity extends NavigationActivity {

    public static class IntentBuilder extends DisplayIntentBuilder {
        @Override
        public boolean canBuild(V2Display display) {
            // The constant comes first, so a null DisplayType gives false.
            return "WeatherCentral".equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, WeatherActivity.class);
        }
    }

    private ViewPager pager;
    private V2Display display;
    private int locationCount;
    private boolean drawnSi;
    private final SparseArray<DisplayTeaserAdapter> pages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    public void onReady() {
        super.onReady();
        WeatherModule module = getApp().getFeatureManager().getModule(WeatherModule.class);
        boolean si = module.getConfig().isSi();
        if (display == null) {
            // The id comes from the intent extra, 0 when it is absent; display is filled only
            // once, so this branch runs only on the first onReady.
            display = getDisplayManager().getDisplayById(getIntent().getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, 0));
            setTitle(display.Name);
            // Counted once: the pager keeps this page count until the activity is rebuilt.
            locationCount = module.getLocationProvider().getEnabled().size();
            pager.setAdapter(new LocationPagerAdapter());
        } else if (si != drawnSi) {
            // The units changed elsewhere (the radar map's settings): every card draws again.
            for (int i = 0; i < pages.size(); i++) {
                pages.valueAt(i).notifyDataSetChanged();
            }
        }
        // Recorded on every path, so the next onReady compares against the units the cards last
        // drew with.
        drawnSi = si;
    }

    /** The number of weather locations, one page each. */
    public int getLocationCount() {
        return locationCount;
    }

    private class LocationPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return locationCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<DisplayTeaser> teasers = new ArrayList<>();
            for (V2Display child : display.ChildDisplays) {
                // The position goes into each teaser; WxDisplayHolder.getPage reads it to choose
                // the location, e.g. page 2 takes the third enabled location.
                teasers.add(new DisplayTeaser(child, position));
            }
            DisplayTeaserAdapter adapter = new DisplayTeaserAdapter(WeatherActivity.this);
            adapter.setTeasers(teasers);
            RecyclerView recycler = new RecyclerView(WeatherActivity.this);
            recycler.setLayoutManager(new LinearLayoutManager(WeatherActivity.this));
            recycler.setAdapter(adapter);
            container.addView(recycler);
            // Kept so onReady can refresh this page; destroyItem drops it again.
            pages.put(position, adapter);
            return recycler;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the RecyclerView itself, so identity is enough to match a
            // page to its view.
            return view == object;
        }
    }
}
