package com.meituan.android.mrn.component.map.viewmanager;

import com.sankuai.meituan.mapsdk.overlay.RNPolygonManager;

/**
 * Polygons of the MRN map component: the map SDK's React manager for them, under the MRN name.
 */
public class MRNMapPolygonViewManager extends RNPolygonManager {

    @Override
    public String getName() {
        return "MRNMapPolygonView";
    }
}
