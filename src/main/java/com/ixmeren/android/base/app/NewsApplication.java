/*
 * Builds the app-wide services once in onCreate and keeps them for the life of the process: an
 * Otto bus, the API client, local config, templates, the display manager, the intent factory with
 * its builders, feature modules, the ad controller and the app-run handlers. Screens call
 * whenReady, which queues their callbacks and starts at most one manifest request at a time. The
 * result comes back on the bus to onManifest, which stores the manifest, starts the alerts load
 * and runs the queue. Loaded alerts are posted as an AlertEvent, which this object also caches and
 * hands to later subscribers through produceAlerts.
 */
package com.ixmeren.android.base.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.ads.AdController;
import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.news.app.WebPageFragment;
import com.ixmeren.android.news.closings.ClosingsFragment;
import com.ixmeren.android.news.content.AlertActivity;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.android.news.content.AlertItem;
import com.ixmeren.android.news.content.GalleryActivity;
import com.ixmeren.android.news.content.ImageDisplayHolder;
import com.ixmeren.android.news.push.PushRunHandler;
import com.ixmeren.android.news.radar.TrafficMapFragment;
import com.ixmeren.android.news.radar.WeatherMapFragment;
import com.ixmeren.android.news.rate.RateRunHandler;
import com.ixmeren.android.news.ugc.UgcFragment;
import com.ixmeren.android.news.ugc.UgcModule;
import com.ixmeren.android.news.weather.ui.WeatherActivity;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.news.weather.ui.WxHistoricalHolder;
import com.ixmeren.android.news.weather.ui.WxHourlyHolder;
import com.ixmeren.android.news.weather.ui.WxLocationChangeHolder;
import com.ixmeren.android.news.weather.ui.WxRadarHolder;
import com.ixmeren.android.news.weather.ui.WxSevenDayHolder;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.newssynergy.api.AlertsResult;
import com.ixmeren.newssynergy.api.NsApi;
import com.ixmeren.newssynergy.model.Alert;
import com.ixmeren.ns.manifest.AppManifest;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app: owns the bus, the API, the local config and the manifest, which it loads from the
 * server before any screen gets ready.
 */
public class NewsApplication extends Application {

    private static final Logger LOG = new Logger(NewsApplication.class);

    /**
     * Bus event for the manifest load; each instance builds its own new key, and onManifest
     * compares the result's key with manifestKey to pick out the current load.
     */
    public static class ManifestResult extends ApiRequestResult<AppManifest, Object> {
        public ManifestResult() {
            super(new ApiRequestKey());
        }
    }

    private Bus bus;
    private NsApi api;
    private LocalConfig localConfig;
    private NewsTemplateEngine templateEngine;
    private DisplayManager displayManager;
    private IntentFactory intentFactory;
    private FeatureManager features;
    private AdController adController;
    private final List<AppRunHandler> appRunHandlers = new ArrayList<>();

    private AppManifest manifest;
    /**
     * Key of the manifest load in flight, null when none runs; it stops whenReady from starting a
     * second load and lets onManifest ignore other results.
     */
    private ApiRequestKey manifestKey;
    /**
     * Key of the alerts load started after the manifest arrived; onAlertsLoaded reacts only to
     * results carrying it.
     */
    private ApiRequestKey alertsKey;
    private AlertEvent alerts;
    /**
     * Callbacks waiting for the manifest, run in the order they were added.
     */
    private final List<Runnable> pendingReady = new ArrayList<>();
    private NewsActivity currentActivity;
    /**
     * Set by the first runAppHandlers call and never reset, so the handlers run once per process.
     */
    private boolean appRunHandled;

    /**
     * The cast holds only while the application class is NewsApplication or a subclass; otherwise
     * it throws ClassCastException.
     */
    public static NewsApplication from(Context context) {
        return (NewsApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus = new Bus();
        api = new NsApi(this, bus);
        localConfig = new LocalConfig(this, bus, api.getObjectMapper(), "com.ixmeren.news");
        api.setLocalConfig(localConfig);
        templateEngine = new NewsTemplateEngine(this);
        displayManager = new DisplayManager();
        intentFactory = new IntentFactory(this);
        // Runs after the intent factory exists, since every builder is registered on it.
        registerBuilders();
        features = new FeatureManager();
        // ---- feature modules ----
        features.register(new UgcModule(this));
        features.register(new WeatherModule(this));
        adController = new AdController(this);
        // ---- app run handlers ----
        appRunHandlers.add(new PushRunHandler());
        appRunHandlers.add(new RateRunHandler());
        // Registering last means no bus event reaches the subscriber methods before every field is
        // set.
        bus.register(this);
    }

    /** Registers every display builder of the app with the intent factory. */
    protected void registerBuilders() {
        // ---- content ----
        intentFactory.register(new GalleryActivity.IntentBuilder());
        intentFactory.register(new ImageDisplayHolder.Builder());
        // ---- app ----
        intentFactory.register(new WebPageFragment.Builder());
        // ---- closings & ugc ----
        intentFactory.register(new ClosingsFragment.Builder());
        intentFactory.register(new UgcFragment.Builder());
        // ---- weather ----
        intentFactory.register(new WxRadarHolder.Builder());
        intentFactory.register(new WxLocationChangeHolder.Builder());
        intentFactory.register(new WxHourlyHolder.Builder());
        intentFactory.register(new WxHistoricalHolder.Builder());
        intentFactory.register(new WxSevenDayHolder.Builder());
        intentFactory.register(new WeatherActivity.IntentBuilder());
        // ---- radar ----
        intentFactory.register(new WeatherMapFragment.Builder());
        intentFactory.register(new TrafficMapFragment.Builder());
    }

    // ------------------------------------------------------------------------ //
    // Manifest
    // ------------------------------------------------------------------------ //

    /**
     * Runs r at once when the manifest is loaded, else after it loads; starts the load if needed.
     */
    public void whenReady(Runnable r) {
        if (manifest != null) {
            r.run();
            return;
        }
        // The callback is queued before the key check, so a caller arriving while a load runs
        // joins that load instead of starting another.
        pendingReady.add(r);
        if (manifestKey == null) {
            manifestKey = api.execute(new ManifestResult(), new Callable<AppManifest>() {
                @Override
                public AppManifest call() throws Exception {
                    // Runs inside api.execute; a status other than 200 throws, so the load arrives
                    // at onManifest as unsuccessful.
                    NsApi.Response response = api.http("GET", "manifest", null, null);
                    if (response.code != 200) throw new NsApi.HttpException(response.code, response.body);
                    return AppManifest.ADAPTER.decode(response.body);
                }
            });
        }
    }

    @Subscribe
    public void onManifest(ManifestResult result) {
        // Results carrying another key, such as an older load, are ignored.
        if (!result.getKey().equals(manifestKey)) return;
        // Cleared on success and failure alike, so a later whenReady can start a new load.
        manifestKey = null;
        if (result.isSuccessful()) {
            manifest = result.getResponseValue();
            displayManager.setManifest(manifest);
            // The drawer's unread alert count is there from the start.
            alertsKey = api.loadAlerts();
            // The queue is copied and cleared before any callback runs, so a callback cannot
            // change the list being looped over.
            List<Runnable> ready = new ArrayList<>(pendingReady);
            pendingReady.clear();
            for (Runnable r : ready) r.run();
        } else {
            // Screens waiting now get ready on their next resume, which loads again.
            pendingReady.clear();
            LOG.e("Manifest failed to load", result.getLocalError());
        }
    }

    public AppManifest getManifest() {
        return manifest;
    }

    // ------------------------------------------------------------------------ //
    // Alerts
    // ------------------------------------------------------------------------ //

    @Subscribe
    public void onAlertsLoaded(AlertsResult result) {
        // Only a successful result of the load started in onManifest becomes an AlertEvent; the
        // empty map is passed to toItems as its item-to-alert map.
        if (result.getKey().equals(alertsKey) && result.isSuccessful()) {
            bus.post(new AlertEvent(AlertActivity.toItems(this, result.getResponseValue(), new HashMap<AlertItem, Alert>())));
        }
    }

    /** Keeps the latest alerts, which produceAlerts hands to drawers that register later. */
    @Subscribe
    public void onAlerts(AlertEvent event) {
        alerts = event;
    }

    /**
     * Otto calls this when a subscriber for AlertEvent registers, handing it the alerts cached by
     * onAlerts.
     */
    @Produce
    public AlertEvent produceAlerts() {
        return alerts;
    }

    // ------------------------------------------------------------------------ //
    // Accessors
    // ------------------------------------------------------------------------ //

    public Bus getBus() { return bus; }

    public NsApi getApi() { return api; }

    public LocalConfig getLocalConfig() { return localConfig; }

    public NewsTemplateEngine getTemplateEngine() { return templateEngine; }

    public DisplayManager getDisplayManager() { return displayManager; }

    public IntentFactory getIntentFactory() { return intentFactory; }

    public FeatureManager getFeatureManager() { return features; }

    public AdController getAdController() { return adController; }

    public List<AppRunHandler> getAppRunHandlers() { return appRunHandlers; }

    /**
     * Runs the app run handlers once per app run, each told whether an earlier one showed a
     * popup (a handler returns true when it did).
     */
    public void runAppHandlers(NewsActivity activity) {
        if (appRunHandled) return;
        appRunHandled = true;
        boolean popupShown = false;
        for (AppRunHandler handler : appRunHandlers) {
            // Each handler is called first, whatever earlier ones returned; the trailing OR keeps
            // the flag set once true, e.g. push returns true, then rate gets true and the flag
            // stays true even if rate returns false.
            popupShown = handler.onAppRun(activity, popupShown) || popupShown;
        }
    }

    /** Base URL of the HTML the app shows from the server's content. */
    public String getDefaultBaseUrl() {
        return api.getServerUrl();
    }

    NewsActivity getCurrentActivity() { return currentActivity; }

    void setCurrentActivity(NewsActivity activity) { currentActivity = activity; }

    public String getDeviceName() {
        // Null fields count as empty; a model that starts with the manufacturer is returned alone,
        // e.g. "Acme" and "Acme X1" give "Acme X1", while "Acme" and "X1" give "Acme X1" as well.
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    /** Latitude and longitude of the newest fix the device has, or null. */
    public Pair<Double, Double> getLastKnownLocation() {
        // Without the coarse location permission there is no location to read, so null comes back.
        if (checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked; among their fixes the one with the largest getTime
        // wins.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best == null ? null : new Pair<>(best.getLatitude(), best.getLongitude());
    }

    public boolean isGoogleServicesAvailable() {
        // True only for SUCCESS; any other status from Play Services counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }
}
