/*
 * Keeps hourly forecasts in a list that grows through add and empties through clear, and binds
 * each to a column with hour, temperature and conditions. The si flag picks imperial or metric
 * output through WxDisplayHolder.TEMP_FORMAT for every bound column, and setSi redraws them all.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HourlyForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The hours of a forecast, one column each: time, temperature, conditions.
 */
public class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastAdapter.HourHolder> {
    /** Only used on the UI thread. */
    private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("h a");

    static class HourHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView temperature;
        final TextView conditions;

        HourHolder(View view) {
            super(view);
            // The views are looked up once per holder, so binding does no view search.
            time = (TextView) view.findViewById(R.id.time);
            temperature = (TextView) view.findViewById(R.id.temperature);
            conditions = (TextView) view.findViewById(R.id.conditions);
        }
    }

    private final LayoutInflater inflater;
    private final List<HourlyForecast> data = new ArrayList<>();
    private boolean si;

    public HourlyForecastAdapter(Context context, boolean si) {
        this.inflater = LayoutInflater.from(context);
        this.si = si;
    }

    public HourlyForecast getData(int position) {
        // Throws for a position outside 0 to getItemCount() - 1.
        return data.get(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setSi(boolean si) {
        this.si = si;
        // Every column redraws, since each one shows a temperature in the old unit.
        notifyDataSetChanged();
    }

    public void add(HourlyForecast hour) {
        data.add(hour);
        // Only the new last item is announced, so columns already shown are not rebound.
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourHolder(inflater.inflate(R.layout.display_teaser_wx_hourly_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HourHolder holder, int position) {
        HourlyForecast hour = data.get(position);
        // "h a" gives, for example, "3 PM" for 15:00 in an English locale.
        holder.time.setText(HOUR_FORMAT.format(hour.getTimestamp()));
        // With si set, 68 Fahrenheit shows as (68 - 32) * 5/9 = 20 degrees; a null temperature
        // shows "--".
        WxDisplayHolder.TEMP_FORMAT.assign(holder.temperature, hour.getTemperature(), si);
        holder.conditions.setText(hour.getConditions());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
