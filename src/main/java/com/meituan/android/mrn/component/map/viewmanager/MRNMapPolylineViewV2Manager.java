package com.meituan.android.mrn.component.map.viewmanager;

import com.sankuai.meituan.mapsdk.overlay.RNPolylineManager;

/**
 * Polylines of the MRN map component: the map SDK's React manager for them, under the MRN name.
 */
public class MRNMapPolylineViewV2Manager extends RNPolylineManager {

    @Override
    public String getName() {
        return "MRNMapPolylineViewV2";
    }
}
