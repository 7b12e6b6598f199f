// Stand-in for the WSI map framework's WSIMapViewDelegate (proprietary, not had here).
package com.wsi.android.framework.map;

import android.view.View;

import com.wsi.android.framework.map.overlay.geodata.GeoDataType;

public interface WSIMapViewDelegate {
    void onActiveRasterLayerTilesFrameChanged(int frame, int framesCount, long frameTime);

    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

    void onActiveRasterLayerTilesUpdateFailed();

    void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay);

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay);

    boolean onShowGeoCalloutView(View geoCalloutView, GeoDataType dataType);

    void onDismissGeoCalloutView();
}
