// Stand-in for the WSI map framework's WSIMapType (proprietary, not had here).
package com.wsi.android.framework.map;

public enum WSIMapType {
    NORMAL,
    HYBRID
}
