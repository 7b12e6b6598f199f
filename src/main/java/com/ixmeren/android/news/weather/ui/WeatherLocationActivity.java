/*
 * Builds its list from the location provider's enabled locations in order, so a row index is the
 * same index that WeatherActivity pages and WxDisplayHolder.getPage use. A tap ends the screen at
 * once, and a result is set only when the caller asked for it.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.weather.WeatherLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the enabled weather locations, the one at EXTRA_CURRENT_SELECTED checked. A tap on a row
 * ends the screen; with EXTRA_RETURN_CHECKED_RESULT the row's index is returned in
 * EXTRA_SELECTED_INDEX.
 */
public class WeatherLocationActivity extends NewsActivity {
    public static final String EXTRA_RETURN_CHECKED_RESULT = "com.ixmeren.android.news.weather.RETURN_CHECKED_RESULT";
    public static final String EXTRA_CURRENT_SELECTED = "com.ixmeren.android.news.weather.CURRENT_SELECTED";
    public static final String EXTRA_SELECTED_INDEX = "com.ixmeren.android.news.weather.SELECTED_INDEX";
    public static final int TRAFFIC_LOCATION_CHANGE_CODE = 5101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeatherModule module = getApp().getFeatureManager().getModule(WeatherModule.class);
        List<String> names = new ArrayList<>();
        for (WeatherLocation location : module.getLocationProvider().getEnabled()) {
            names.add(module.getLocationProvider().getName(location));
        }

        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Single-choice rows show the radio mark that setItemChecked sets.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // With no extra, 0 checks the first row.
        list.setItemChecked(getIntent().getIntExtra(EXTRA_CURRENT_SELECTED, 0), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without this extra no result is set, so the caller gets RESULT_CANCELED with no
                // data.
                if (getIntent().getBooleanExtra(EXTRA_RETURN_CHECKED_RESULT, false)) {
                    // position is the tapped row, e.g. tapping the second row returns 1.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_INDEX, position));
                }
                finish();
            }
        });
        // The list is the whole screen; no layout resource is used.
        setContentView(list);
    }
}
