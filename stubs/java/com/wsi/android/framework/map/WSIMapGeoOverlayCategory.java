// Stand-in for the WSI map framework's WSIMapGeoOverlayCategory (proprietary, not had here).
package com.wsi.android.framework.map;

public final class WSIMapGeoOverlayCategory {

    private final String name;

    WSIMapGeoOverlayCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
