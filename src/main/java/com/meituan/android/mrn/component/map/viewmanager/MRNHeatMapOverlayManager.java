package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.map.view.childview.MRNHeatMapOverlayView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Heat-map layers on the MRN map: points ([{latitude, longitude, intensity}]), radius and opacity.
 */
public class MRNHeatMapOverlayManager extends SimpleViewManager<MRNHeatMapOverlayView> {

    @Override
    public String getName() {
        return "MRNHeatMapOverlay";
    }

    @Override
    protected MRNHeatMapOverlayView createViewInstance(ThemedReactContext reactContext) {
        return new MRNHeatMapOverlayView(reactContext);
    }

    @ReactProp(name = "points")
    public void setPoints(MRNHeatMapOverlayView view, ReadableArray array) {
        List<LatLng> points = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                if (array.getType(i) != ReadableType.Map) {
                    continue;
                }
                ReadableMap item = array.getMap(i);
                LatLng point = MRNMapArcViewManager.toLatLng(item);
                if (point == null) {
                    continue;
                }
                points.add(point);
                weights.add(item.hasKey("intensity") ? item.getDouble("intensity") : 1d);
            }
        }
        view.setPoints(points, weights);
    }

    @ReactProp(name = "radius", defaultInt = 12)
    public void setRadius(MRNHeatMapOverlayView view, int radius) {
        view.setRadius(radius);
    }

    @ReactProp(name = "opacity", defaultFloat = 0.6f)
    public void setOpacity(MRNHeatMapOverlayView view, float opacity) {
        view.setOpacity(opacity);
    }
}
