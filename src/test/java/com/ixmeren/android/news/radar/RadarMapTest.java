/*
 * Tests that drive the app's radar and traffic maps through Robolectric from the launcher down to
 * a DisplayActivity holding a WsiMapFragment. Each test starts the stub server and writes a
 * manifest with a Weather display (holding a radar child) and a Traffic display. It then reaches a
 * map through home(), openRadar() or openTraffic(), all of which end in open(), which waits until
 * the map has an active raster layer. Assertions read the WSIMap, the settings drawer rows and the
 * shared preferences file "com.ixmeren.wsi.weather". Most of them also depend on the metric flag
 * in the WeatherModule config, which both the map settings and these helpers see.
 */
package com.ixmeren.android.news.radar;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.android.news.weather.ui.WeatherActivity;
import com.ixmeren.android.news.weather.ui.WeatherLocationActivity;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.news.weather.ui.WxRadarHolder;
import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.ns.manifest.WeatherCentralV2;
import com.wsi.android.framework.map.WSIMap;
import com.wsi.android.framework.map.WSIMapGeoOverlay;
import com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.android.framework.map.WSIMapType;
import com.squareup.otto.Subscribe;
import com.wsi.android.framework.map.WSIMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The weather and traffic maps, opened from the launcher against the stubs/ server and the WSI
 * stand-in, on the app's two configured locations (Springfield, Riverton).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RadarMapTest {

    /**
     * Starts the stub server and writes the default manifest, whose WeatherCentral default overlay
     * is "Radar". A test that needs another default rewrites the manifest before it opens any
     * activity.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        writeManifest("Radar");
    }

    /**
     * Runs after every test, passing or failing, so each setUp finds the server stopped.
     */
    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * The Weather display (id 2, with the radar child id 25) comes before Traffic (id 3). home()
     * waits for exactly these two teasers, and openRadar clicks teaser 0 while openTraffic clicks
     * teaser 1, so this order is relied on.
     */
    private static void writeManifest(String defaultOverlay) throws Exception {
        V2Display weather = display(2, "Weather", "WeatherCentral", display(25, "Radar", "InteractiveRadar"));
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(weather, display(3, "Traffic", "Traffic")))
                .WeatherCentral(new WeatherCentralV2(defaultOverlay)).build());
    }

    /**
     * With no children given, the varargs array is empty and ChildDisplays gets an empty list
     * rather than null.
     */
    private static V2Display display(int id, String name, String type, V2Display... children) {
        return new V2Display.Builder().DisplayID(id).Name(name).DisplayType(type).ChildDisplays(Arrays.asList(children)).build();
    }

    /**
     * Builds and fully sets up the launcher, then polls until the teaser list shows two children,
     * one for each top-level display in the manifest.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView teasers = home.findViewById(R.id.teasers);
        waitFor(() -> teasers.getChildCount() == 2);
        return home;
    }

    /** Home, then the weather screen, then the radar card of the location's page. */
    private static ActivityController<DisplayActivity> openRadar(int page) {
        // Teaser 0 is the Weather display. Its click starts the weather screen, and this method
        // replays that start from the intent Robolectric recorded.
        HomeActivity home = home();
        ((RecyclerView) home.findViewById(R.id.teasers)).getChildAt(0).performClick();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda store the card it found, because a lambda can only
        // capture effectively final locals.
        View[] card = new View[1];
        waitFor(() -> (card[0] = radarCard(weather, page)) != null);
        card[0].findViewById(R.id.overlay).performClick();
        // The click on the card's overlay starts the map screen; its recorded intent is opened the
        // same way a launcher click would be.
        return open(shadowOf(weather).getNextStartedActivity());
    }

    private static ActivityController<DisplayActivity> openTraffic() {
        HomeActivity home = home();
        ((RecyclerView) home.findViewById(R.id.teasers)).getChildAt(1).performClick();
        // Teaser 1 is the Traffic display, which opens the map screen directly.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static ActivityController<DisplayActivity> open(Intent intent) {
        // setup() runs create, start and resume. The wait then covers both the fragment building
        // its map view and the map choosing a raster layer, so tests may read the layer right
        // away.
        ActivityController<DisplayActivity> c = Robolectric.buildActivity(DisplayActivity.class, intent).setup();
        waitFor(() -> map(c) != null && map(c).getActiveRasterLayer() != null);
        return c;
    }

    /**
     * Scans each page of the pager and each card laid out on it, and returns the item view of the
     * WxRadarHolder for the given page. It returns null while that card is not yet laid out, which
     * lets openRadar keep polling.
     */
    private static View radarCard(WeatherActivity weather, int page) {
        ViewPager pager = weather.findViewById(R.id.pager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView cards = (RecyclerView) pager.getChildAt(p);
            for (int i = 0; i < cards.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
                if (holder instanceof WxRadarHolder && ((WxRadarHolder) holder).getPage() == page) return holder.itemView;
            }
        }
        return null;
    }

    /**
     * The map screen places its WsiMapFragment in content_frame. This returns null before the
     * fragment is attached.
     */
    private static WsiMapFragment fragment(ActivityController<DisplayActivity> c) {
        return (WsiMapFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Returns null until both the fragment and its view exist, so waitFor can poll it safely
     * during startup and after recreate().
     */
    private static WSIMap map(ActivityController<DisplayActivity> c) {
        WsiMapFragment f = fragment(c);
        return f == null || f.getView() == null ? null : ((WSIMapView) f.getView().findViewById(R.id.map)).getWSIMap();
    }

    /**
     * The settings drawer is a child fragment of the map fragment, so it is looked up through the
     * child fragment manager.
     */
    private static SettingsFragment settings(ActivityController<DisplayActivity> c) {
        return (SettingsFragment) fragment(c).getChildFragmentManager().findFragmentById(R.id.weatherSettings);
    }

    /** A row of the settings drawer, drawn as the list draws it. */
    private static View row(ActivityController<DisplayActivity> c, int group, int child) {
        // Asks the adapter for a new view (a null convertView) instead of reading the list's
        // children. The row therefore shows the adapter's current state even when its group is
        // collapsed or not drawn.
        ExpandableListView list = (ExpandableListView) settings(c).getView();
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /**
     * A row counts as chosen when its check box view is visible.
     */
    private static boolean marked(View row) {
        return row.findViewById(R.id.chkbox1).getVisibility() == View.VISIBLE;
    }

    /**
     * Searches by name and returns null when the map has no overlay with that name.
     */
    private static WSIMapGeoOverlay overlay(WSIMap map, String name) {
        for (WSIMapGeoOverlay o : map.getAvailableGeoOverlays()) if (o.getName().equals(name)) return o;
        return null;
    }

    /**
     * Reads the metric-units flag of the weather module's config.
     */
    private static boolean isSi() {
        return app().getFeatureManager().getModule(WeatherModule.class).getConfig().isSi();
    }

    @Test
    public void radarCardOpensTheMapOnItsLocation() {
        // Page 1 is the second location's page.
        ActivityController<DisplayActivity> c = openRadar(1);
        assertTrue(fragment(c) instanceof WeatherMapFragment);
        WSIMap map = map(c);
        // The camera moves after the map has loaded, so the test waits for the target latitude and
        // then checks the longitude and zoom exactly.
        waitFor(() -> map.getCameraPosition().target.latitude == 43.02);
        assertEquals(-108.38, map.getCameraPosition().target.longitude, 0);
        assertEquals(8, map.getCameraPosition().zoom, 0);
        assertEquals(2, map.getMarkers().size());
        assertEquals(39.80, map.getMarkers().get(0).getPosition().latitude, 0);
        // The manifest's default overlay "Radar" opens the layer named "Radar (Precipitation)".
        assertEquals("Radar (Precipitation)", map.getActiveRasterLayer().getName());

        View v = fragment(c).getView();
        RadioGroup timeSwitch = v.findViewById(R.id.timeSwitch);
        assertEquals(View.VISIBLE, timeSwitch.getVisibility());
        // The past frames are chosen when the map first opens.
        assertEquals(R.id.past, timeSwitch.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, v.findViewById(R.id.current_layer_legend_pinch_zoom_enabled).getVisibility());
        TextView frameTime = v.findViewById(R.id.overlayTimestampText);
        // The time text is empty until a frame arrives; it then shows a 12-hour time such as "3:05
        // PM".
        waitFor(() -> frameTime.getText().toString().matches("\\d+:\\d\\d [AP]M"));

        NewsSymbolTextView play = v.findViewById(R.id.overlayPlayButton);
        assertEquals("play-sm", play.getSymbolName());
        // Play switches the button's symbol to "pause" and puts the map's layer into looping mode.
        play.performClick();
        assertEquals("pause", play.getSymbolName());
        assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, map.getActiveRasterLayerDataDisplayMode());
        // The future radio button switches the layer's time mode, and the test later finds
        // "FUTURE" in the saved preferences.
        v.findViewById(R.id.future).performClick();
        assertEquals(WSIMapRasterLayerTimeDisplayMode.FUTURE, map.getActiveRasterLayerTimeDisplayMode());

        // A rotation keeps the map's choices and leaves the saved ones as they were.
        fragment(c).changeOverlay("Lightning", true);
        // Level 30 set here reads back as 70 from the map, so the fragment's level and the map's
        // transparency use complementary scales.
        fragment(c).changeTransparencyLevel(30);
        SharedPreferences prefs = app().getSharedPreferences("com.ixmeren.wsi.weather", Context.MODE_PRIVATE);
        // A copy is kept, so the comparison after recreate() is made against fixed values.
        Map<String, ?> saved = new HashMap<>(prefs.getAll());
        assertEquals("FUTURE", saved.get("timeDisplayMode"));
        c.recreate();
        WSIMap rotated = map(c);
        // The layer, time mode, overlay and transparency all survive recreate() on the same
        // controller.
        assertEquals("Radar (Precipitation)", rotated.getActiveRasterLayer().getName());
        assertEquals(WSIMapRasterLayerTimeDisplayMode.FUTURE, rotated.getActiveRasterLayerTimeDisplayMode());
        assertTrue(overlay(rotated, "Lightning").isTurnedOn());
        assertEquals(70, rotated.getActiveRasterLayerTransparency());
        // The loop paused with the screen starts again from the saved choice.
        waitFor(() -> rotated.getActiveRasterLayerDataDisplayMode() == WSIMapRasterLayerDataDisplayMode.LOOPING);
        // Equal maps mean recreating the screen wrote no new preference values.
        assertEquals(saved, prefs.getAll());
    }

    @Test
    public void settingsDrawerChoicesReachTheMapAndComeBack() {
        // Page 0 is the first location's radar card.
        ActivityController<DisplayActivity> c = openRadar(0);
        View settingsButton = fragment(c).getView().findViewById(R.id.settingsButton);
        View drawer = settings(c).getView();
        // The drawer starts hidden, and the settings button toggles it.
        assertEquals(View.GONE, drawer.getVisibility());
        settingsButton.performClick();
        waitFor(() -> drawer.getVisibility() == View.VISIBLE);
        // Layers without Temperature and Wind Speed: Radar, Satellite. The open layer is marked.
        assertEquals(2, ((ExpandableListView) settings(c).getView()).getExpandableListAdapter().getChildrenCount(0));
        assertTrue(marked(row(c, 0, 0)));

        // Satellite (Clouds), Lightning, Severe Weather, Hybrid Map, Metric.
        for (int[] choice : new int[][] {{0, 1}, {1, 0}, {2, 1}, {3, 0}, {3, 1}}) {
            row(c, choice[0], choice[1]).findViewById(R.id.text1).performClick();
        }
        ((SeekBar) row(c, 3, 3).findViewById(R.id.seekBar1)).setProgress(30);
        WSIMap map = map(c);
        assertEquals("Satellite (Clouds)", map.getActiveRasterLayer().getName());
        assertTrue(overlay(map, "Lightning").isTurnedOn());
        // The severe-weather choice shows up as the active category of the "Alerts" overlay.
        assertEquals("Severe Weather", overlay(map, "Alerts").getActiveCategory().getName());
        assertEquals(WSIMapType.HYBRID, map.getMapType());
        assertEquals(70, map.getActiveRasterLayerTransparency());
        assertTrue(isSi());
        settingsButton.performClick();
        waitFor(() -> drawer.getVisibility() == View.GONE);
        // Tearing the screen down leaves the choices in the preferences, which the second opening
        // must read back.
        c.pause().stop().destroy();

        // Reopening brings the saved choices back and writes nothing over them.
        SharedPreferences prefs = app().getSharedPreferences("com.ixmeren.wsi.weather", Context.MODE_PRIVATE);
        Map<String, ?> saved = new HashMap<>(prefs.getAll());
        ActivityController<DisplayActivity> again = openRadar(0);
        WSIMap restored = map(again);
        assertEquals("Satellite (Clouds)", restored.getActiveRasterLayer().getName());
        assertTrue(overlay(restored, "Lightning").isTurnedOn());
        assertEquals("Severe Weather", overlay(restored, "Alerts").getActiveCategory().getName());
        assertEquals(WSIMapType.HYBRID, restored.getMapType());
        assertEquals(70, restored.getActiveRasterLayerTransparency());
        // Once Satellite is chosen, the Radar row is no longer marked.
        assertFalse(marked(row(again, 0, 0)));
        assertTrue(marked(row(again, 0, 1)));
        assertTrue(marked(row(again, 1, 0)) && marked(row(again, 2, 1)) && marked(row(again, 3, 0)) && marked(row(again, 3, 1)));
        // The slider shows the saved level 30, not the map's transparency of 70.
        assertEquals(30, ((SeekBar) row(again, 3, 3).findViewById(R.id.seekBar1)).getProgress());
        assertEquals(saved, prefs.getAll());

        // The traffic map keeps its own choices.
        assertEquals("Traffic", map(openTraffic()).getActiveRasterLayer().getName());
    }

    @Test
    public void trafficMapNamesTheCurrentLocationAndMovesToThePickedOne() throws Exception {
        // Gives the app a last known location, so the traffic map centres on it and looks up its
        // city.
        AppTestSupport.setLastKnownLocation(40.7128, -74.0060);
        List<WsiCityLookupResult> lookups = new ArrayList<>();
        // An Otto subscriber that records each city lookup result posted on the app's bus.
        Object probe = new Object() {
            @Subscribe
            public void on(WsiCityLookupResult result) {
                lookups.add(result);
            }
        };
        // Registered before the map opens, so the first lookup result is not missed.
        app().getBus().register(probe);

        // No answer on the server: the label keeps its hint.
        ActivityController<DisplayActivity> c = openTraffic();
        assertTrue(fragment(c) instanceof TrafficMapFragment);
        assertEquals("Traffic", map(c).getActiveRasterLayer().getName());
        // The server has no city file yet. Waiting for a result makes sure the empty label is
        // checked after the lookup has finished.
        waitFor(() -> !lookups.isEmpty());
        TextView label = fragment(c).getView().findViewById(R.id.trafficLocation);
        assertEquals("", label.getText().toString());

        Map<String, Object> city = new HashMap<>();
        city.put("cityName", "Hoboken");
        city.put("stateCode", "NJ");
        // The stub path uses the location at two decimals: 40.7128 becomes 40.71 and -74.0060
        // becomes -74.01.
        AppTestSupport.writeJson("weather/40.71,-74.01/city.json", Collections.singletonMap("location", city));
        // Recreating the screen makes a new fragment, which looks the city up again and now gets
        // an answer.
        c.recreate();
        WSIMap map = map(c);
        // The traffic map centres on the exact last known location at zoom 10.
        waitFor(() -> map.getCameraPosition().target.latitude == 40.7128);
        assertEquals(10, map.getCameraPosition().zoom, 0);
        TextView named = fragment(c).getView().findViewById(R.id.trafficLocation);
        waitFor(() -> named.getText().toString().equals("Hoboken, NJ"));
        // Unregistered so the probe stops collecting events once the test no longer needs them.
        app().getBus().unregister(probe);
        View bar = fragment(c).getView().findViewById(R.id.trafficLocationContainer);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Position 2 is the location whose coordinates the page-1 radar card also uses.
        pickLocation(c, bar, 2);
        assertEquals(43.02, map.getCameraPosition().target.latitude, 0);
        assertEquals(-108.38, map.getCameraPosition().target.longitude, 0);
        // A fixed location shows the hint; back at the current location the city is named again.
        assertEquals("", named.getText().toString());
        // Position 0 brings the map back to the current location, and its city name returns.
        pickLocation(c, bar, 0);
        waitFor(() -> named.getText().toString().equals("Hoboken, NJ"));
    }

    /** Picks the location at position in the picker that the traffic location bar opens. */
    private static void pickLocation(ActivityController<DisplayActivity> c, View bar, int position) {
        // The bar must start the picker for a result with the traffic request code. The picker is
        // then built from that intent, its list (the first child of the content view) is clicked,
        // and its result is handed back to the map screen.
        bar.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(WeatherLocationActivity.TRAFFIC_LOCATION_CHANGE_CODE, pick.requestCode);
        WeatherLocationActivity picker = Robolectric.buildActivity(WeatherLocationActivity.class, pick.intent).setup().get();
        shadowOf((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(position);
        // receiveResult delivers the picker's code and intent to the map activity's result
        // handling.
        shadowOf(c.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void repeatedTileFailuresAskToRetry() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Without an active network every tile fetch fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<DisplayActivity> c = openRadar(0);
        // Eleven failures only fetch the tiles again; the twelfth asks.
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("tiles_update_failed_dialog_fragment_tag") != null);
        AlertDialog alert = (AlertDialog) ((DialogFragment) c.get().getSupportFragmentManager()
                .findFragmentByTag("tiles_update_failed_dialog_fragment_tag")).getDialog();
        assertEquals(app().getString(R.string.failed_get_weather_tiles_mes), shadowOf(alert).getMessage().toString());
        TextView frameTime = fragment(c).getView().findViewById(R.id.overlayTimestampText);
        // While no frame has loaded, the time text shows the undefined-time string.
        assertEquals(app().getString(R.string.current_layer_time_undefined), frameTime.getText().toString());

        // The network is restored before the positive button is clicked, so the retry can load
        // frames and fill in the time.
        shadowOf(cm).setActiveNetworkInfo(online);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> frameTime.getText().toString().matches("\\d+:\\d\\d [AP]M"));
    }

    @Test
    public void futurecastFirstOpeningLoopsTheFutureAndKeepsMetricUnits() throws Exception {
        // Replaces the manifest that setUp wrote, before any activity is opened.
        writeManifest("Futurecast");
        // Turns on metric units before the first opening, so the test can check that the opening
        // keeps them.
        app().getFeatureManager().getModule(WeatherModule.class).getConfig().setSi(true);
        ActivityController<DisplayActivity> c = openRadar(0);
        WSIMap map = map(c);
        // With a "Futurecast" default the layer is still precipitation, but it opens looping the
        // future frames with the pause symbol showing.
        assertEquals("Radar (Precipitation)", map.getActiveRasterLayer().getName());
        assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, map.getActiveRasterLayerDataDisplayMode());
        assertEquals(WSIMapRasterLayerTimeDisplayMode.FUTURE, map.getActiveRasterLayerTimeDisplayMode());
        assertEquals("pause", ((NewsSymbolTextView) fragment(c).getView().findViewById(R.id.overlayPlayButton)).getSymbolName());
        assertTrue(isSi());
        // Group 3, row 1 is the metric row, and it shows as chosen.
        assertTrue(marked(row(c, 3, 1)));
    }

    @Test
    public void transparencyKeepsItsScaleAcrossRecreation() {
        ActivityController<DisplayActivity> c = openTraffic();
        // The traffic layer has no transparency of its own; the user's level stays 50.
        assertEquals(-1, map(c).getActiveRasterLayerTransparency());
        c.recreate();
        waitFor(() -> map(c) != null && map(c).getActiveRasterLayer() != null);
        // After recreate() the slider shows the user's level, 50, even though the traffic layer
        // reports -1 for its own transparency.
        assertEquals(50, ((SeekBar) row(c, 3, 3).findViewById(R.id.seekBar1)).getProgress());
    }
}
