// Stand-in for the WSI map framework's MeasurementUnitsSystem (proprietary, not had here).
package com.wsi.android.framework.settings;

public enum MeasurementUnitsSystem {
    METRIC,
    ENGLISH
}
