package com.ixmeren.android.news.radar;

/**
 * What the radar settings drawer asks of its map when the user changes a choice.
 */
public interface MapSettingsCallbacks {

    void changeLayer(String layerName);

    void changeOverlay(String overlayName, boolean enabled);

    void changeOverlayCategory(String categoryName);

    void changeSetting(boolean useMetric, boolean useLegend);

    void changeMapMode(boolean showHybrid);

    /**
     * @param level the user's transparency level, 0-100
     */
    void changeTransparencyLevel(int level);
}
