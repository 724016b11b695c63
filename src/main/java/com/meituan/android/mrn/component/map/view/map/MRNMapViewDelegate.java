package com.meituan.android.mrn.component.map.view.map;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.view.childview.MRNMapChildView;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.a;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.overlay.MapOverlay;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * The work shared by the MRN map views (plain and texture): keeps the React children that draw
 * on the map (MRN child views and the map SDK's React overlays), applies the business's location
 * source and map style from the extra provider, and sends the map's events to JS.
 */
public class MRNMapViewDelegate {

    private final ThemedReactContext reactContext;
    private final View mapView;
    private final MTMap map;
    private final int mapType;
    private final MRNMapExtraProvider extraProvider;
    /** When the view was made (elapsed realtime, ms). */
    private final long createTime;
    private final List<View> children = new ArrayList<>();
    private String businessTagName;

    public MRNMapViewDelegate(ThemedReactContext reactContext, View mapView, MTMap map, int mapType,
                              MRNMapExtraProvider extraProvider, long createTime) {
        this.reactContext = reactContext;
        this.mapView = mapView;
        this.map = map;
        this.mapType = mapType;
        this.extraProvider = extraProvider;
        this.createTime = createTime;
        if (map == null) {
            return;
        }
        map.setOnMapLoadedListener(new MTMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                dispatch(new MapReactEvents.MapReadyReactEvent(mapView.getId()));
            }
        });
        map.setOnCameraChangeListener(new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                dispatchCamera(position, true);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                dispatchCamera(position, false);
            }
        });
        map.setOnMapClickListener(new MTMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                WritableMap coordinate = Arguments.createMap();
                coordinate.putDouble("latitude", latLng.latitude);
                coordinate.putDouble("longitude", latLng.longitude);
                WritableMap event = Arguments.createMap();
                event.putMap("coordinate", coordinate);
                dispatch(new MapReactEvents.MapPressReactEvent(mapView.getId(), event));
            }
        });
        map.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                RNMarker markerView = findMarkerView(marker);
                if (markerView == null) {
                    return false;
                }
                WritableMap coordinate = Arguments.createMap();
                coordinate.putDouble("latitude", marker.getPosition().latitude);
                coordinate.putDouble("longitude", marker.getPosition().longitude);
                WritableMap event = Arguments.createMap();
                event.putString("id", marker.getId());
                event.putMap("coordinate", coordinate);
                dispatch(new MapReactEvents.MapMarkerPressReactEvent(mapView.getId(), event));
                return true;
            }
        });
    }

    /** The React marker among the children that shows this map marker; null if none. */
    private RNMarker findMarkerView(Marker marker) {
        if (marker == null) {
            return null;
        }
        for (View child : children) {
            if (child instanceof RNMarker && ((RNMarker) child).getMarker() == marker) {
                return (RNMarker) child;
            }
        }
        return null;
    }

    public MTMap getMap() {
        return map;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The business the map is shown for: its location source and custom style come from the
     * extra provider.
     */
    public void setBusinessTagName(String tagName) {
        businessTagName = tagName;
        if (extraProvider == null || map == null) {
            return;
        }
        a locationSource = extraProvider.getLocationSource(tagName);
        if (locationSource instanceof LocationSource) {
            map.setLocationSource((LocationSource) locationSource);
        }
        extraProvider.updateCustomMapStyle(tagName, reactContext, map);
    }

    public void setCenter(double latitude, double longitude) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    public void setZoomLevel(float zoom) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    public void addChild(View child, int index) {
        if (child == null) {
            return;
        }
        index = Math.max(0, Math.min(index, children.size()));
        children.add(index, child);
        if (map == null) {
            return;
        }
        if (child instanceof MRNMapChildView) {
            ((MRNMapChildView) child).addToMap(map);
        } else if (child instanceof MapOverlay) {
            ((MapOverlay) child).addToMap(map);
        }
    }

    public void removeChildAt(int index) {
        if (index < 0 || index >= children.size()) {
            return;
        }
        View child = children.remove(index);
        if (child instanceof MRNMapChildView) {
            ((MRNMapChildView) child).removeFromMap(map);
        } else if (child instanceof MapOverlay) {
            ((MapOverlay) child).removeFromMap();
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public View getChildAt(int index) {
        return index < 0 || index >= children.size() ? null : children.get(index);
    }

    /** Takes every child off the map (the view is being dropped). */
    public void destroy() {
        for (int i = children.size() - 1; i >= 0; i--) {
            removeChildAt(i);
        }
    }

    private void dispatchCamera(CameraPosition position, boolean continuous) {
        if (position == null || position.target == null) {
            return;
        }
        dispatch(new MapReactEvents.MapChangeReactEvent(mapView.getId(), position.target, position.zoom, continuous));
    }

    private void dispatch(Event event) {
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            return;
        }
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.getEventDispatcher().dispatchEvent(event);
        }
    }
}
