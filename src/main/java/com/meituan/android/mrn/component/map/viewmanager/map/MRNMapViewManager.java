package com.meituan.android.mrn.component.map.viewmanager.map;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.map.view.map.IMRNMapView;
import com.meituan.android.mrn.component.map.view.map.MRNMapViewDelegate;
import com.meituan.android.mrn.component.map.view.map.MapReactEvents;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.Map;

/**
 * Base of the MRN map view managers: each subclass names one map kind and makes its view
 * (an {@link IMRNMapView}); the React children (markers, lines, shapes) go on the map through the
 * view's delegate, not into the view tree. The map kind codes the subclasses pass: 0 GaoDe,
 * 1 Tencent, 2 Baidu, 3 the maker's own native map.
 */
public abstract class MRNMapViewManager extends ViewGroupManager<ViewGroup> {

    public static final int MAP_TYPE_MT_NATIVE = 3;

    private static MRNMapViewDelegate delegateOf(View view) {
        return view instanceof IMRNMapView ? ((IMRNMapView) view).getMapViewDelegate() : null;
    }

    @Override
    public void addView(ViewGroup parent, View child, int index) {
        MRNMapViewDelegate delegate = delegateOf(parent);
        if (delegate != null) {
            delegate.addChild(child, index);
        } else {
            super.addView(parent, child, index);
        }
    }

    @Override
    public int getChildCount(ViewGroup parent) {
        MRNMapViewDelegate delegate = delegateOf(parent);
        return delegate != null ? delegate.getChildCount() : super.getChildCount(parent);
    }

    @Override
    public View getChildAt(ViewGroup parent, int index) {
        MRNMapViewDelegate delegate = delegateOf(parent);
        return delegate != null ? delegate.getChildAt(index) : super.getChildAt(parent, index);
    }

    @Override
    public void removeViewAt(ViewGroup parent, int index) {
        MRNMapViewDelegate delegate = delegateOf(parent);
        if (delegate != null) {
            delegate.removeChildAt(index);
        } else {
            super.removeViewAt(parent, index);
        }
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void onDropViewInstance(ViewGroup view) {
        MRNMapViewDelegate delegate = delegateOf(view);
        if (delegate != null) {
            delegate.destroy();
        }
        super.onDropViewInstance(view);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                MapReactEvents.MapReadyReactEvent.ON_MAP_READY, MapBuilder.of("registrationName", MapReactEvents.MapReadyReactEvent.ON_MAP_READY),
                MapReactEvents.MapChangeReactEvent.ON_MAP_CHANGE, MapBuilder.of("registrationName", MapReactEvents.MapChangeReactEvent.ON_MAP_CHANGE),
                MapReactEvents.MapPressReactEvent.ON_MAP_PRESS, MapBuilder.of("registrationName", MapReactEvents.MapPressReactEvent.ON_MAP_PRESS),
                MapReactEvents.MapMarkerPressReactEvent.ON_MARKER_PRESS, MapBuilder.of("registrationName", MapReactEvents.MapMarkerPressReactEvent.ON_MARKER_PRESS));
    }

    /** The business the map serves; picks its location source and custom style. */
    @ReactProp(name = "businessTagName")
    public void setBusinessTagName(ViewGroup view, String tagName) {
        MRNMapViewDelegate delegate = delegateOf(view);
        if (delegate != null) {
            delegate.setBusinessTagName(tagName);
        }
    }

    /** {latitude, longitude}: moves the camera there, keeping the zoom. */
    @ReactProp(name = "center")
    public void setCenter(ViewGroup view, ReadableMap center) {
        MRNMapViewDelegate delegate = delegateOf(view);
        if (delegate != null && center != null && center.hasKey("latitude") && center.hasKey("longitude")) {
            delegate.setCenter(center.getDouble("latitude"), center.getDouble("longitude"));
        }
    }

    @ReactProp(name = "zoomLevel", defaultFloat = Float.NaN)
    public void setZoomLevel(ViewGroup view, float zoomLevel) {
        MRNMapViewDelegate delegate = delegateOf(view);
        if (delegate != null && !Float.isNaN(zoomLevel)) {
            delegate.setZoomLevel(zoomLevel);
        }
    }

    @ReactProp(name = "minZoomLevel", defaultFloat = Float.NaN)
    public void setMinZoomLevel(ViewGroup view, float minZoomLevel) {
        MTMap map = mapOf(view);
        if (map != null && !Float.isNaN(minZoomLevel)) {
            map.setMinZoomLevel(minZoomLevel);
        }
    }

    @ReactProp(name = "maxZoomLevel", defaultFloat = Float.NaN)
    public void setMaxZoomLevel(ViewGroup view, float maxZoomLevel) {
        MTMap map = mapOf(view);
        if (map != null && !Float.isNaN(maxZoomLevel)) {
            map.setMaxZoomLevel(maxZoomLevel);
        }
    }

    @ReactProp(name = "showsUserLocation")
    public void setShowsUserLocation(ViewGroup view, boolean show) {
        MTMap map = mapOf(view);
        if (map != null) {
            map.setMyLocationEnabled(show);
        }
    }

    @ReactProp(name = "rotateEnabled", defaultBoolean = true)
    public void setRotateEnabled(ViewGroup view, boolean enabled) {
        MTMap map = mapOf(view);
        if (map != null) {
            map.getUiSettings().setRotateGesturesEnabled(enabled);
        }
    }

    private static MTMap mapOf(View view) {
        MRNMapViewDelegate delegate = delegateOf(view);
        return delegate == null ? null : delegate.getMap();
    }
}
