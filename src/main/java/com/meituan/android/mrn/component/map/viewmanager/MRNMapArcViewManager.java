package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.map.view.childview.MRNMapArcView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Arcs on the MRN map: start, passed and end points ({latitude, longitude}), stroke colour and
 * width.
 */
public class MRNMapArcViewManager extends SimpleViewManager<MRNMapArcView> {

    @Override
    public String getName() {
        return "MRNMapArcView";
    }

    @Override
    protected MRNMapArcView createViewInstance(ThemedReactContext reactContext) {
        return new MRNMapArcView(reactContext);
    }

    @ReactProp(name = "startPoint")
    public void setStartPoint(MRNMapArcView view, ReadableMap point) {
        view.setStartPoint(toLatLng(point));
    }

    @ReactProp(name = "passPoint")
    public void setPassPoint(MRNMapArcView view, ReadableMap point) {
        view.setPassPoint(toLatLng(point));
    }

    @ReactProp(name = "endPoint")
    public void setEndPoint(MRNMapArcView view, ReadableMap point) {
        view.setEndPoint(toLatLng(point));
    }

    @ReactProp(name = "strokeColor", customType = "Color", defaultInt = 0xff1e90ff)
    public void setStrokeColor(MRNMapArcView view, int color) {
        view.setStrokeColor(color);
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 6f)
    public void setStrokeWidth(MRNMapArcView view, float width) {
        view.setStrokeWidth(width);
    }

    static LatLng toLatLng(ReadableMap point) {
        if (point == null || !point.hasKey("latitude") || !point.hasKey("longitude")) {
            return null;
        }
        return new LatLng(point.getDouble("latitude"), point.getDouble("longitude"));
    }
}
