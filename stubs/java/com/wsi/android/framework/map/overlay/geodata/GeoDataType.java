// Stand-in for the WSI map framework's GeoDataType (proprietary, not had here): the kind of geo data a
// callout shows. The app only passes it through.
package com.wsi.android.framework.map.overlay.geodata;

public enum GeoDataType {
}
