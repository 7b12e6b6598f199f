/*
 * Tests the weather screen, opened from the launcher against the stub server with two made-up
 * locations. setUp fixes "noon" on the hour and writes a manifest with one Weather display and
 * five child card types. writeLocation then writes each location's current, hourly, daily and
 * almanac JSON from a few numbers, so the expected texts can be derived from them. launchWeather
 * and openWeather reach the screen through the launcher and wait for data. until() advances the
 * fake clock while polling, and card() finds a holder by type and page among the laid-out cards.
 */
package com.ixmeren.android.news.weather.ui;

import static com.ixmeren.android.news.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The weather screen from the launcher against the stubs/ server, with two made-up locations:
 * Springfield (by day) and Riverton (by night).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WeatherActivityTest {

    /**
     * One hour in milliseconds, the step between hourly entries; daily entries are 24 of these
     * apart.
     */
    private static final long HOUR = 3600000L;
    private long noon;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so noon falls exactly on the hour in the
        // default time zone.
        c.clear();
        c.set(2025, Calendar.MARCH, 3, 12, 0);
        noon = c.getTimeInMillis();
        // The child displays define which card types each location page shows.
        V2Display weather = display(2, "Weather", "WeatherCentral", display(21, "Locations", "LocationChange"),
                display(22, "Hourly", "HourlyForecast"), display(23, "Almanac", "HistoricalAverages"),
                display(24, "7 Day", "SevenDayForecast"), display(25, "Radar", "InteractiveRadar"));
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(weather)).build());
        // The first location is by day with a high of 45, and the second is by night with a high
        // of 38, each with 7 days.
        writeLocation("springfield", true, 45.0, 7);
        writeLocation("riverton", false, 38.0, 7);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static V2Display display(int id, String name, String type, V2Display... children) {
        return new V2Display.Builder().DisplayID(id).Name(name).DisplayType(type)
                .ChildDisplays(Arrays.asList(children)).build();
    }

    /**
     * Pairs alternating keys and values into a map; no arguments give an empty map, which is used
     * as a current file with no day flag.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /**
     * Hour i gets temperature high - i and day i gets high + i with a low of 20, while the
     * almanac's average high is the high itself. For example, the second location's day 6 has a
     * high of 38 + 6 = 44.
     */
    private void writeLocation(String id, boolean day, double high, int days) throws Exception {
        String dir = "weather/" + id + "/";
        AppTestSupport.writeJson(dir + "current.json", map("day", day));
        List<Object> hours = new ArrayList<>();
        for (int i = 0; i < 30; i++) hours.add(map("timestamp", noon + i * HOUR, "temperature", high - i));
        AppTestSupport.writeJson(dir + "hourly.json", hours);
        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < days; i++) daily.add(map("date", noon + i * 24 * HOUR, "high", high + i, "low", 20.0));
        AppTestSupport.writeJson(dir + "daily.json", daily);
        AppTestSupport.writeJson(dir + "historical.json", map("date", noon, "averageHigh", high, "averageLow", 27.0,
                "recordHigh", 79.0, "recordLow", -12.0, "averagePrecip", 0.12, "averageSnow", 0.3));
    }

    /** Opens the weather display from its row on the launcher. */
    private ActivityController<WeatherActivity> launchWeather() {
        // Binds the first teaser into a fresh holder and clicks it, rather than relying on a
        // laid-out child. The manifest has one display, so the wait is for one teaser.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView.Adapter<RecyclerView.ViewHolder> teasers =
                ((RecyclerView) home.findViewById(R.id.teasers)).getAdapter();
        until(() -> teasers.getItemCount() == 1);
        RecyclerView.ViewHolder row = teasers.createViewHolder((ViewGroup) home.findViewById(R.id.teasers), teasers.getItemViewType(0));
        teasers.bindViewHolder(row, 0);
        row.itemView.performClick();
        return Robolectric.buildActivity(WeatherActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Opens the weather screen and waits until the cards of both pages have their data. */
    private ActivityController<WeatherActivity> openWeather() {
        ActivityController<WeatherActivity> controller = launchWeather();
        // Waits until the second page's seventh forecast row has a high and the first page's
        // almanac has its average, so both pages have loaded.
        until(() -> card(controller.get(), 1, WxSevenDayHolder.class) != null
                && ((TextView) card(controller.get(), 1, WxSevenDayHolder.class).rows.get(6).findViewById(R.id.high)).length() > 0
                && card(controller.get(), 0, WxHistoricalHolder.class).averageHigh.length() > 0);
        return controller;
    }

    /** Like waitFor, and lets the fake clock run on by a frame each turn so that layouts happen. */
    static void until(BooleanSupplier condition) {
        // Each poll runs 20 ms of the fake clock, so posted layouts and animations move forward
        // between checks.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static <T extends WxDisplayHolder> T card(WeatherActivity activity, int page, Class<T> type) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView cards = (RecyclerView) pager.getChildAt(p);
            for (int i = 0; i < cards.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
                // Only laid-out children are searched, so this returns null until the card is on
                // screen.
                if (type.isInstance(holder) && ((WxDisplayHolder) holder).getPage() == page) return type.cast(holder);
            }
        }
        return null;
    }

    @Test
    public void weatherScreenPagesThroughTheLocations() {
        WeatherActivity weather = openWeather().get();
        assertEquals(2, ((ViewPager) weather.findViewById(R.id.pager)).getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            for (Class<? extends WxDisplayHolder> type : Arrays.asList(WxLocationChangeHolder.class, WxHourlyHolder.class,
                    WxHistoricalHolder.class, WxSevenDayHolder.class, WxRadarHolder.class)) {
                // Every card type exists on both pages and reports itself as part of the weather
                // menu.
                assertTrue(type.getSimpleName() + " " + page, card(weather, page, type).isInWeatherMenu());
            }
        }
    }

    @Test
    public void locationCardShowsDotsAndNameColouredByDayOrNight() {
        WeatherActivity weather = openWeather().get();
        int on = ContextCompat.getColor(weather, R.color.foreground);
        int off = ContextCompat.getColor(weather, R.color.header_text);
        WxLocationChangeHolder springfield = card(weather, 0, WxLocationChangeHolder.class);
        WxLocationChangeHolder riverton = card(weather, 1, WxLocationChangeHolder.class);
        // The second location is by night, so its name turns the foreground colour once its
        // current data arrives.
        until(() -> riverton.location.getCurrentTextColor() == on && springfield.location.length() > 0);
        // One dot for each location; page 1 colours the second dot.
        assertEquals(2, riverton.indicator.getChildCount());
        assertEquals(off, ((TextView) riverton.indicator.getChildAt(0)).getCurrentTextColor());
        assertEquals(on, ((TextView) riverton.indicator.getChildAt(1)).getCurrentTextColor());
        assertEquals("Riverton", riverton.location.getText().toString());
        assertEquals("Springfield", springfield.location.getText().toString());
        assertEquals(off, springfield.location.getCurrentTextColor());
        // The white name stands on the card's own dark background, not the screen's light one.
        assertEquals(ContextCompat.getColor(weather, R.color.main), ((ColorDrawable) springfield.itemView.getBackground()).getColor());
    }

    @Test
    public void hourlyCardShowsTheHoursAndMovesTheDayLabels() {
        WxHourlyHolder hourly = card(openWeather().get(), 0, WxHourlyHolder.class);
        SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d");
        assertEquals(View.GONE, hourly.arrow.getVisibility());
        TextView first = (TextView) hourly.recycler.getChildAt(0).findViewById(R.id.temperature);
        // Hour 0 is 45 - 0 = 45 degrees.
        assertEquals("45\u00B0", first.getText().toString());
        assertEquals(days.format(noon), hourly.firstDay.getText().toString());
        // The second day label stays hidden until an hour of the next day is on screen.
        assertEquals(View.GONE, hourly.secondDay.getVisibility());

        // Scrolled to the evening, midnight comes into view with the next day's label.
        hourly.recycler.scrollBy(hourly.recycler.getChildAt(0).getWidth() * 9, 0);
        until(() -> hourly.secondDay.getVisibility() == View.VISIBLE);
        assertEquals(days.format(noon + 24 * HOUR), hourly.secondDay.getText().toString());
        // The next day's label moves to sit over the hours of its day.
        assertTrue(hourly.secondDay.getX() > 0);
    }

    @Test
    public void historicalCardShowsAveragesAndRecords() {
        WxHistoricalHolder almanac = card(openWeather().get(), 0, WxHistoricalHolder.class);
        until(() -> almanac.location.length() > 0);
        assertEquals("Springfield", almanac.location.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(noon), almanac.date.getText().toString());
        assertEquals("45\u00B0", almanac.averageHigh.getText().toString());
        // Amounts show two decimals, so the snow average of 0.3 becomes "0.30 in".
        assertEquals("0.12 in", almanac.averagePrecip.getText().toString());
        assertEquals("0.30 in", almanac.averageSnow.getText().toString());
    }

    @Test
    public void sevenDayCardShowsOneRowADay() {
        WxSevenDayHolder week = card(openWeather().get(), 1, WxSevenDayHolder.class);
        View last = week.rows.get(6);
        assertEquals(new SimpleDateFormat("EEEE").format(noon + 6 * 24 * HOUR),
                ((TextView) last.findViewById(R.id.day)).getText().toString());
        // The second location's day 6 high is 38 + 6 = 44.
        assertEquals("44\u00B0", ((TextView) last.findViewById(R.id.high)).getText().toString());
    }

    @Test
    public void radarCardPreviewsTheLocationAndOpensTheMap() {
        WeatherActivity weather = openWeather().get();
        WxRadarHolder radar = card(weather, 1, WxRadarHolder.class);
        // The preview loads its page with the location in the base URL's query, and the page
        // script reads it from location.search.
        String base = shadowOf(radar.webPreview).getLastLoadDataWithBaseURL().baseUrl;
        assertTrue(base, base.contains("latitude=43.02&longitude=-108.38"));
        assertTrue(shadowOf(radar.webPreview).getLastLoadDataWithBaseURL().data.contains("location.search"));

        radar.overlay.performClick();
        Intent map = shadowOf(weather).getNextStartedActivity();
        // The map intent carries the page's location index.
        assertEquals(1, map.getIntExtra("location_index", -1));
    }

    @Test
    public void locationPickerReturnsTheChosenIndex() {
        // Asks the picker to return the checked result and to start with index 1 selected.
        Intent pick = new Intent(app(), WeatherLocationActivity.class)
                .putExtra(WeatherLocationActivity.EXTRA_RETURN_CHECKED_RESULT, true)
                .putExtra(WeatherLocationActivity.EXTRA_CURRENT_SELECTED, 1);
        WeatherLocationActivity picker = Robolectric.buildActivity(WeatherLocationActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Riverton", list.getItemAtPosition(1));
        assertEquals(1, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Clicking row 0 finishes the picker with RESULT_OK and index 0.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra(WeatherLocationActivity.EXTRA_SELECTED_INDEX, -1));
    }

    @Test
    public void metricUnitsRedrawEveryCardOnReturn() throws Exception {
        ActivityController<WeatherActivity> controller = openWeather();
        WxHistoricalHolder almanac = card(controller.get(), 0, WxHistoricalHolder.class);
        // The radar map's settings switch the units while the weather screen is paused.
        controller.pause();
        app().getFeatureManager().getModule(WeatherModule.class).getConfig().setSi(true);
        // Springfield's next answer has no hours.
        AppTestSupport.writeJson("weather/springfield/hourly.json", new ArrayList<>());
        controller.resume();
        // In metric, 0.12 in becomes 3.0 mm (0.12 x 25.4 = 3.048) and 45 degrees becomes 7 ((45 -
        // 32) x 5 / 9 = 7.2).
        until(() -> almanac.averagePrecip.getText().toString().equals("3.0 mm"));
        assertEquals("7\u00B0", almanac.averageHigh.getText().toString());
        WxHourlyHolder hourly = card(controller.get(), 1, WxHourlyHolder.class);
        // The second location's first hour, 38 degrees, becomes 3 (3.3 rounded).
        until(() -> "3\u00B0".equals(((TextView) hourly.recycler.getChildAt(0).findViewById(R.id.temperature)).getText().toString()));
        WxSevenDayHolder week = card(controller.get(), 1, WxSevenDayHolder.class);
        // The daily low of 20 becomes -7 (-6.7 rounded).
        until(() -> "-7\u00B0".equals(((TextView) week.rows.get(0).findViewById(R.id.low)).getText().toString()));
        WxHourlyHolder noHours = card(controller.get(), 0, WxHourlyHolder.class);
        // The refetch on resume got no hours, so the first page's hourly list empties.
        until(() -> noHours.recycler.getChildCount() == 0);
    }

    @Test
    public void currentLocationLeadsThePagesWhenKnown() throws Exception {
        // With a last known location, data is written under its coordinates at two decimals, with
        // a high of 61.
        AppTestSupport.setLastKnownLocation(40.7128, -74.0060);
        writeLocation("40.71,-74.01", true, 61.0, 7);

        WeatherActivity weather = openWeather().get();
        // The current location adds a third page, placed first before the two configured
        // locations.
        assertEquals(3, weather.getLocationCount());
        WxHistoricalHolder almanac = card(weather, 0, WxHistoricalHolder.class);
        until(() -> almanac.location.length() > 0);
        assertEquals("Current Location", almanac.location.getText().toString());
        assertEquals("61\u00B0", almanac.averageHigh.getText().toString());
    }

    @Test
    public void missingOrPartialDataLeavesTheRestDrawn() throws Exception {
        // Riverton: no almanac, no day flag, a five-day forecast.
        writeLocation("riverton", false, 38.0, 5);
        // An empty map gives the second location no day flag.
        AppTestSupport.writeJson("weather/riverton/current.json", map());
        assertTrue(new File(server.getDataDir(), "weather/riverton/historical.json").delete());
        WeatherActivity weather = launchWeather().get();
        int day = ContextCompat.getColor(weather, R.color.header_text);
        // Waits until row 7 is hidden (only five days exist) and the missing day flag has given
        // the name the day colour. It also waits until the almanac card has its location name even
        // without almanac data.
        until(() -> card(weather, 1, WxSevenDayHolder.class) != null
                && card(weather, 1, WxSevenDayHolder.class).rows.get(6).getVisibility() == View.GONE
                && card(weather, 1, WxLocationChangeHolder.class).location.getCurrentTextColor() == day
                && card(weather, 1, WxHistoricalHolder.class).location.length() > 0);
        WxSevenDayHolder week = card(weather, 1, WxSevenDayHolder.class);
        assertEquals(View.VISIBLE, week.rows.get(4).getVisibility());
        assertEquals(View.GONE, week.rows.get(5).getVisibility());
        // With no almanac data the average high stays empty.
        assertEquals("", card(weather, 1, WxHistoricalHolder.class).averageHigh.getText().toString());
    }

    @Test
    public void unitsConvertFromImperial() {
        // The true argument converts from imperial: -40 stays -40 and 212 becomes 100. A null
        // value prints "--".
        assertEquals("-40\u00B0", WxDisplayHolder.TEMP_FORMAT.format(-40.0, true));
        assertEquals("100\u00B0", WxDisplayHolder.TEMP_FORMAT.format(212.0, true));
        assertEquals("25.4 mm", WxDisplayHolder.PRECIP_FORMAT.format(1.0, true));
        assertEquals("--", WxDisplayHolder.TEMP_FORMAT.format(null, false));
    }
}
