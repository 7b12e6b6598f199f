/*
 * Shows a horizontally scrolling strip of hourly forecasts, with day labels above it that follow
 * the scroll position. The constructor wires the RecyclerView to a HourlyForecastAdapter and a
 * horizontal LinearLayoutManager. It also installs a scroll listener that reads the adapter's data
 * to decide which day names to show and where to place them. requestLocation stores the key of the
 * forecast request, and onHourlyForecast, called through Otto, refills the adapter only for a
 * result carrying that key.
 */
package com.ixmeren.android.news.weather.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.widget.HLastItemDecoration;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HourlyForecast;
import com.ixmeren.android.weather.HourlyForecastResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

public class WxHourlyHolder extends WxDisplayHolder {
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE, MMMM d");

    @BindView(R.id.header)
    View header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow)
    View arrow;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.first_day)
    TextView firstDay;
    @BindView(R.id.marker)
    View marker;
    @BindView(R.id.second_day)
    TextView secondDay;

    /**
     * Pixel width reserved for a day label: the label dimension plus the standard spacing, each
     * truncated to int before adding. The scroll listener uses it to push the first label off to
     * the left as the next day's first hour nears the marker.
     */
    private final int labelWidth;

    private ApiRequestKey key;

    private HourlyForecastAdapter adapter;

    private LinearLayoutManager manager;

    public static class Builder extends WxDisplayHolderBuilder {
        public Builder() {
            super("HourlyForecast", R.layout.display_teaser_wx_hourly);
        }


        @Override
        protected WxHourlyHolder buildHolder(View view) {
            return new WxHourlyHolder(view);
        }
    }

    public WxHourlyHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        labelWidth = (int)getNewsActivity().getResources().getDimension(R.dimen.wx_hourly_label_width) +
                (int)getNewsActivity().getResources().getDimension(R.dimen.standard_spacing);
        adapter = new HourlyForecastAdapter(getNewsActivity(), isSi());
        manager = new LinearLayoutManager(getNewsActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new HLastItemDecoration(getNewsActivity()));
        recycler.setAdapter(adapter);
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = manager.findFirstVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION) {
                    // No hours are shown, so there is no day to label.
                    return;
                }
                int last = manager.findLastVisibleItemPosition();
                String firstLabel = DAY_FORMAT.format(adapter.getData(first).getTimestamp());
                String secondLabel = null;
                int secondPosition = -1;
                firstDay.setText(firstLabel);
                int count = 0;
                // Walks the visible hours from the left to find the first hour whose formatted day
                // differs from the leftmost hour's day, and count ends as that hour's offset among
                // the visible items. For example, with 22:00, 23:00 and 00:00 visible, count stops
                // at 2. If all visible hours share one day, secondPosition stays -1.
                for (int i = first; i <= last; i++) {
                    secondLabel = DAY_FORMAT.format(adapter.getData(i).getTimestamp());
                    if (!secondLabel.equals(firstLabel)) {
                        secondPosition = count;
                        break;
                    }
                    count++;
                }
                View preChild = null;
                View child = null;
                // Visible items are the RecyclerView's children in order, so child index count is
                // the first hour of the new day and count - 1 is the last hour before it.
                if (secondPosition >= 0) {
                    preChild = recyclerView.getChildAt(count - 1);
                    child = recyclerView.getChildAt(count);
                }
                if (preChild != null && child != null) {
                    int[] preMarker = new int[]{0, 0};
                    int[] markerPos = new int[]{0, 0};
                    int[] childPos = new int[]{0, 0};
                    preChild.getLocationOnScreen(preMarker);
                    marker.getLocationOnScreen(markerPos);
                    child.getLocationOnScreen(childPos);
                    // Horizontal screen distance from the marker to the start of the new day. With
                    // labelWidth 100 and dist 40, the first label moves to x -60 and slides out to
                    // the left, while the second label sits at x 40. At a dist of 100 or more, the
                    // first label stays at 0.
                    int dist = childPos[0] - markerPos[0];
                    if (dist < labelWidth) {
                        firstDay.setX(dist - labelWidth);
                    } else {
                        firstDay.setX(0);
                    }
                    secondDay.setX(dist);
                    secondDay.setText(secondLabel);
                    secondDay.setVisibility(View.VISIBLE);
                } else {
                    firstDay.setX(0);
                    secondDay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void initialDraw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        title.setText(getTeaser().getDisplay().Name);

        if (isInWeatherMenu()) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        LOG.i("Requesting hourly forecast");
        key = getWeatherApi().loadHourlyForecast(location);
    }

    @Subscribe
    public void onHourlyForecast(HourlyForecastResult result) {
        LOG.i("Got hourly forecast");
        // Results for other requests or other holders are ignored.
        if (result.getKey().equals(key)) {
            LOG.i("Key matches");
            if (result.isSuccessful() && result.getResponseValue() != null) {
                LOG.i("Successful result");
                // Clearing first makes each successful result replace the strip rather than add to
                // it. The unit setting is read again here instead of relying on the value passed
                // to the adapter at construction.
                adapter.clear();
                adapter.setSi(isSi());
                List<HourlyForecast> forecasts = result.getResponseValue();
                if (forecasts != null) {
                    LOG.i("Forecasts are present");
                    for (HourlyForecast hour : forecasts) {
                        adapter.add(hour);
                    }
                }
            } else {
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }
}
