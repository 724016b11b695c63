package com.meituan.android.mrn.component.map.viewmanager;

import com.sankuai.meituan.mapsdk.overlay.markerref.RNMarkerContentManager;

/**
 * A marker's own content (drawn as its icon) of the MRN map component: the map SDK's React manager for them, under the MRN name.
 */
public class MRNMapMarkerContentManager extends RNMarkerContentManager {

    @Override
    public String getName() {
        return "MRNMapMarkerContent";
    }
}
