// Stand-in for the WSI map framework's WSIMapRasterLayer (proprietary, not had here): a named layer
// with the display modes it supports, its frame count and its legend image.
package com.wsi.android.framework.map;

import java.util.Arrays;
import java.util.List;

public final class WSIMapRasterLayer {

    private final String name;
    private final List<WSIMapRasterLayerDataDisplayMode> dataModes;
    private final List<WSIMapRasterLayerTimeDisplayMode> timeModes;
    private final int legendResId;
    final int framesCount;
    final boolean transparent;

    WSIMapRasterLayer(String name, int framesCount, boolean transparent, int legendResId,
                      WSIMapRasterLayerDataDisplayMode[] dataModes, WSIMapRasterLayerTimeDisplayMode... timeModes) {
        this.name = name;
        this.framesCount = framesCount;
        this.transparent = transparent;
        this.legendResId = legendResId;
        this.dataModes = Arrays.asList(dataModes);
        this.timeModes = Arrays.asList(timeModes);
    }

    public String getName() {
        return name;
    }

    public boolean supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        return dataModes.contains(mode);
    }

    public boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        return timeModes.contains(mode);
    }

    public boolean hasLegend() {
        return legendResId != -1;
    }

    public int getLegendResId() {
        return legendResId;
    }
}
