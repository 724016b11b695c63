package com.meituan.android.mrn.component.map.viewmanager;

import com.sankuai.meituan.mapsdk.overlay.RNCircleManager;

/**
 * Circles of the MRN map component: the map SDK's React manager for them, under the MRN name.
 */
public class MRNMapCircleViewManager extends RNCircleManager {

    @Override
    public String getName() {
        return "MRNMapCircleView";
    }
}
