package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.view.childview.MRNMarkerView;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;
import com.sankuai.meituan.mapsdk.overlay.RNMarkerManager;

/**
 * Markers of the MRN map component: the map SDK's React marker manager (its props and commands)
 * under the MRN name, making markers that also take an MRN callout.
 */
public class MRNMapMarkerViewManager extends RNMarkerManager {

    @Override
    public String getName() {
        return "MRNMapMarkerView";
    }

    @Override
    public RNMarker createMarker(ThemedReactContext reactContext) {
        return new MRNMarkerView(reactContext);
    }
}
