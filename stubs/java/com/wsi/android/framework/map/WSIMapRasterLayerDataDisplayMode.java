// Stand-in for the WSI map framework's WSIMapRasterLayerDataDisplayMode (proprietary, not had here).
package com.wsi.android.framework.map;

public enum WSIMapRasterLayerDataDisplayMode {
    STATIC,
    LOOPING
}
