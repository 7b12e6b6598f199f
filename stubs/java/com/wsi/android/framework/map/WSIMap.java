// Stand-in for the WSI map framework's WSIMap (proprietary, not had here; the real one draws WSI
// weather tiles and geo data over a Google map). It offers a fixed set of raster layers and geo
// overlays, keeps what the app sets, and tells the view's delegate of frames: the current frame when
// a layer is (re)loaded, then the next one every FRAME_DELAY_MS while the layer loops. Tiles can't be
// fetched while the device is offline: each load then reports a tiles update failure instead.
package com.wsi.android.framework.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wsi.android.framework.settings.MeasurementUnitsSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode.LOOPING;
import static com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode.STATIC;
import static com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode.FUTURE;
import static com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode.PAST;

public final class WSIMap {

    private static final long FRAME_DELAY_MS = 500;
    private static final long FRAME_STEP_MS = 15 * 60 * 1000;
    private static final WSIMapRasterLayerDataDisplayMode[] STATIC_ONLY = {STATIC};
    private static final WSIMapRasterLayerDataDisplayMode[] ANIMATED = {STATIC, LOOPING};
    /** The SDK's own legend images are not had here: a framework drawable stands in for them. */
    private static final int LEGEND = android.R.drawable.progress_horizontal;

    private final WSIMapView view;
    private final Handler handler;
    private final UiSettings uiSettings = new UiSettings();
    private final List<WSIMapRasterLayer> rasterLayers = Arrays.asList(
            new WSIMapRasterLayer("Temperature", 1, true, LEGEND, STATIC_ONLY, PAST),
            new WSIMapRasterLayer("Radar (Precipitation)", 8, true, LEGEND, ANIMATED, PAST, FUTURE),
            new WSIMapRasterLayer("Satellite (Clouds)", 8, true, -1, ANIMATED, PAST),
            new WSIMapRasterLayer("Wind Speed", 1, true, LEGEND, STATIC_ONLY, PAST),
            new WSIMapRasterLayer("Traffic", 1, false, LEGEND, STATIC_ONLY));
    private final List<WSIMapGeoOverlay> geoOverlays = Arrays.asList(
            new WSIMapGeoOverlay("Lightning", true),
            new WSIMapGeoOverlay("Storm Tracks", false),
            new WSIMapGeoOverlay("Traffic Incidents", true),
            new WSIMapGeoOverlay("Alerts", false, "None", "Severe Weather", "Flood", "Traffic Delays"));
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private WSIMapRasterLayer activeLayer;
    private WSIMapRasterLayerDataDisplayMode dataDisplayMode = STATIC;
    private WSIMapRasterLayerTimeDisplayMode timeDisplayMode = PAST;
    private int transparency = 50;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private MeasurementUnitsSystem measurementUnitsSystem = MeasurementUnitsSystem.ENGLISH;
    private WSIMapType mapType = WSIMapType.NORMAL;
    private GoogleMap.OnMapClickListener onMapClickListener;
    private GoogleMap.OnMapLongClickListener onMapLongClickListener;
    private boolean running;
    private int frame;

    private final Runnable showFrame = new Runnable() {
        @Override
        public void run() {
            NetworkInfo network = ((ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (view.delegate != null) {
                    view.delegate.onActiveRasterLayerTilesUpdateFailed();
                }
                return;
            }
            int count = activeLayer.framesCount;
            long now = System.currentTimeMillis();
            long time = timeDisplayMode == FUTURE ? now + (frame + 1) * FRAME_STEP_MS : now - (count - 1 - frame) * FRAME_STEP_MS;
            if (view.delegate != null) {
                view.delegate.onActiveRasterLayerTilesFrameChanged(frame, count, time);
            }
            if (dataDisplayMode == LOOPING) {
                frame = (frame + 1) % count;
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

    WSIMap(WSIMapView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    void start() {
        running = true;
        reload();
    }

    void stop() {
        running = false;
        handler.removeCallbacks(showFrame);
    }

    /** Fetches the active layer's tiles again: looping starts over at the first frame, else the last one shows. */
    private void reload() {
        handler.removeCallbacks(showFrame);
        if (activeLayer != null) {
            frame = dataDisplayMode == LOOPING ? 0 : activeLayer.framesCount - 1;
            if (running) {
                handler.post(showFrame);
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public List<WSIMapGeoOverlay> getAvailableGeoOverlays() {
        return geoOverlays;
    }

    public List<WSIMapRasterLayer> getAvailableRasterLayers() {
        return rasterLayers;
    }

    public WSIMapRasterLayer getActiveRasterLayer() {
        return activeLayer;
    }

    public void setActiveRasterLayer(WSIMapRasterLayer layer) {
        activeLayer = layer;
        if (!layer.supportsDataDisplayMode(dataDisplayMode)) {
            setActiveRasterLayerDataDisplayMode(STATIC);
        }
        reload();
    }

    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataDisplayMode;
    }

    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        dataDisplayMode = mode;
        if (view.delegate != null) {
            view.delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
        }
        reload();
    }

    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeDisplayMode;
    }

    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        timeDisplayMode = mode;
        if (view.delegate != null) {
            view.delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
        }
        reload();
    }

    /** @return the active layer's transparency (0-100), or -1 when it has none */
    public int getActiveRasterLayerTransparency() {
        return activeLayer != null && activeLayer.transparent ? transparency : -1;
    }

    public void setActiveRasterLayerTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void invalidateRasterLayer() {
        reload();
    }

    public void invalidateGeoOverlays() {
    }

    public void setMeasurementUnitsSystem(MeasurementUnitsSystem system) {
        measurementUnitsSystem = system;
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    public void setMapType(WSIMapType mapType) {
        this.mapType = mapType;
    }
}
