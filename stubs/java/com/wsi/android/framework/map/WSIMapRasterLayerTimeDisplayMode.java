// Stand-in for the WSI map framework's WSIMapRasterLayerTimeDisplayMode (proprietary, not had here).
package com.wsi.android.framework.map;

public enum WSIMapRasterLayerTimeDisplayMode {
    PAST,
    FUTURE
}
