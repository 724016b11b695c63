/*
 * Hosts a map inside a React Native view tree and translates between the two sides. The
 * constructor drives the map through create, start and resume, then hands pause, resume and
 * destroy to the React host lifecycle. Map load, taps, POI taps, marker taps and camera moves
 * become React events, sent through the view manager or the UI event dispatcher. Child overlay
 * views are registered with addOverlayView and removeOverlayView, which maintain the overlay list
 * and marker-id map that marker clicks, callouts and fitToOverlays read. Selection is a single
 * marker id string, set by marker clicks and cleared by map presses.
 */
package com.sankuai.meituan.mapsdk.mapview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapPoi;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.overlay.MapOverlay;
import com.sankuai.meituan.mapsdk.overlay.RNCircle;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;
import com.sankuai.meituan.mapsdk.overlay.RNPolygon;
import com.sankuai.meituan.mapsdk.overlay.RNPolyline;
import com.sankuai.meituan.mapsdk.overlay.markerref.RNDefautCallout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseRNMapView extends TextureMapView {
    /**
     * Views to show as info windows, keyed by marker id; filled by setCustomCallout and read by
     * the info window adapter.
     */
    private Map<String, View> customCallouts;

    private ThemedReactContext reactContext;
    private BaseRNMapViewManager viewManager;
    /**
     * Always this view; the anonymous listeners use it because inside them `this` is the listener.
     */
    private BaseRNMapView mapView;
    /**
     * Every MapOverlay added through addOverlayView, in insertion order; fitToOverlays walks this
     * list to compute the camera bounds.
     */
    private List<MapOverlay> overlays;
    /**
     * Registered under RNMarker.getMarkerId() but looked up with the SDK Marker.getId(), so a
     * marker only reacts to clicks when those two ids match.
     */
    private Map<String, RNMarker> markersById;


    /**
     * Assigned near the end of the constructor, after the camera listener that reads it has
     * already been registered.
     */
    private EventDispatcher eventDispatcher;
    private LifecycleEventListener lifecycleListener;
    private MTMap map;
    /**
     * Id of the selected marker, with "" meaning none; never null, so the equals calls on it need
     * no null check.
     */
    private String selectedMarkerId;

    /**
     * Zero-sized child container built by initAttacherGroup.
     */
    private ViewAttacherGroup attacherGroup;

    /**
     * The react tag is passed to the map view's constructor, and the manager is kept so events can
     * be sent through it.
     */
    public BaseRNMapView(@NonNull ThemedReactContext reactContext, int reactTag, BaseRNMapViewManager mapManager) {
        super(reactContext, reactTag);

        overlays = new ArrayList<>();
        markersById = new HashMap<>();
        customCallouts = new HashMap<>();

        selectedMarkerId = "";

        this.reactContext = reactContext;
        this.viewManager = mapManager;
        this.mapView = this;

        // The map lifecycle is started with no saved state before getMap is called; onStart and
        // onResume follow later, once every listener is in place.
        onCreate(null);
        map = getMap();
        map.setOnMapLoadedListener(new MTMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // onMapReady carries an empty payload; it only signals that loading finished.
                viewManager.sendEvent(reactContext, mapView, "onMapReady", new WritableNativeMap());
            }
        });
        map.getUiSettings().setZoomControlsEnabled(false);

        map.setOnCameraChangeListener(new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Both camera callbacks send the current CameraPosition under this view's id and
                // differ only in event name.
                eventDispatcher.dispatchEvent(new CameraChangeEvent(getId(), "onCameraChange", cameraPosition));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                eventDispatcher.dispatchEvent(new CameraChangeEvent(getId(), "onCameraChangeComplete", cameraPosition));
            }
        });

        map.setOnMapPoiClickListener(new MTMap.OnMapPoiClickListener() {
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // A POI tap is handled as a plain map press at the POI's position, so it also
                // clears any marker selection.
                handleMapPress(mapPoi.getPosition());
            }
        });

        map.setOnMapClickListener(new MTMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                handleMapPress(latLng);
            }
        });

        map.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Clicks on SDK markers with no registered RNMarker skip all events and return
                // false.
                RNMarker reactMarker = markersById.get(marker.getId());
                if (reactMarker != null) {
                    WritableMap event = buildMarkerEvent(reactMarker, marker.getPosition());
                    // select the new active marker
                    if (!selectedMarkerId.equals(marker.getId())) {
                        // Linear scan for the previously selected marker; if the old id is "" or
                        // no longer registered, no onDeselect is sent.
                        for (Map.Entry<String, RNMarker> entry : markersById.entrySet()) {
                            if (entry.getKey().equals(selectedMarkerId)) {
                                WritableMap deselectEvent = buildMarkerEvent(entry.getValue(), entry.getValue().getMarker().getPosition());
                                viewManager.sendEvent(reactContext, entry.getValue(), "onDeselect", deselectEvent);
                            }
                        }
                        selectedMarkerId = marker.getId();
                        viewManager.sendEvent(reactContext, reactMarker, "onSelect", event);
                    }

                    // onPress is sent on every click, including repeat clicks on the already
                    // selected marker, which skip onSelect and onDeselect.
                    WritableMap pressEvent = buildMarkerEvent(reactMarker, marker.getPosition());
                    viewManager.sendEvent(reactContext, reactMarker, "onPress", pressEvent);

                    // Returning true consumes the click so the map shows no info window; false
                    // leaves the default click handling in place.
                    if (!reactMarker.getCanShowCallout()) {
                        return true;
                    }
                }

                return false;
            }
        });

        map.setInfoWindowAdapter(new MTMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The built-in callout with title and snippet is used only for map type 0 and only
                // when no custom view is registered; in every other case the registered view is
                // returned, which may be null.
                if (getMapAdapter().getMapType() == 0 && !customCallouts.containsKey(marker.getId())) {
                    RNDefautCallout callout = new RNDefautCallout(reactContext);
                    callout.setTitle(marker.getTitle());
                    callout.setSnippet(marker.getSnippet());
                    return callout;
                } else {
                    return customCallouts.get(marker.getId());
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Always null, so getInfoWindow alone decides the callout's appearance.
                return null;
            }
        });

        onStart();
        onResume();

        initAttacherGroup(this.reactContext);

        // Camera events go through the UI manager's dispatcher rather than viewManager.sendEvent.
        this.eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();

        // Ties the map's resume, pause and destroy to the React host; destroyMap also unregisters
        // this listener.
        lifecycleListener = new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                onResume();
            }

            @Override
            public void onHostPause() {
                onPause();
            }

            @Override
            public void onHostDestroy() {
                destroyMap();
            }
        };

        this.reactContext.addLifecycleEventListener(lifecycleListener);
    }

    /**
     * Adds a zero-sized container, placed far outside the visible area, that hosts attached child views.
     */
    private void initAttacherGroup(Context context) {
        attacherGroup = new ViewAttacherGroup(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.width = 0;
        layoutParams.height = 0;
        // A margin this large with zero width and height keeps the group and its children out of
        // view while they stay attached.
        layoutParams.leftMargin = 99999999;
        layoutParams.rightMargin = 99999999;
        attacherGroup.setLayoutParams(layoutParams);
        mapView.addView(attacherGroup);
    }

    /**
     * The listener is removed only once and then nulled, so repeat calls skip removal but still
     * call onDestroy each time.
     */
    public synchronized void destroyMap() {
        if (lifecycleListener != null && reactContext != null) {
            reactContext.removeLifecycleEventListener(lifecycleListener);
            lifecycleListener = null;
        }

        onDestroy();
    }

    /**
     * Produces {coordinate: {latitude, longitude}}; for example, the point (39.9, 116.4) becomes
     * {coordinate: {latitude: 39.9, longitude: 116.4}}.
     */
    public WritableMap buildCoordinateEvent(LatLng latLng) {
        WritableMap event = new WritableNativeMap();
        WritableMap coordinate = new WritableNativeMap();
        coordinate.putDouble("latitude", latLng.latitude);
        coordinate.putDouble("longitude", latLng.longitude);
        event.putMap("coordinate", coordinate);
        return event;
    }

    /**
     * The marker's extData entries are merged into a new map, so each event carries its own copy
     * under "extData" next to "coordinate".
     */
    public WritableMap buildMarkerEvent(RNMarker marker, LatLng latLng) {
        WritableMap event = buildCoordinateEvent(latLng);
        WritableMap extData = new WritableNativeMap();
        extData.merge(marker.getExtData());
        event.putMap("extData", extData);
        return event;
    }

    /**
     * Sends onPress with action "mapPress" to the map, then deselects the current marker, if any.
     */
    private void handleMapPress(LatLng latLng) {

        WritableMap event = buildCoordinateEvent(latLng);
        event.putString("action", "mapPress");

        viewManager.sendEvent(reactContext, mapView, "onPress", event);

        if (!TextUtils.isEmpty(selectedMarkerId)) {
            RNMarker marker = markersById.get(selectedMarkerId);
            // the selected marker may have been removed in the meantime
            if (marker != null) {
                WritableMap deselectEvent = buildMarkerEvent(marker, marker.getMarker().getPosition());
                viewManager.sendEvent(reactContext, marker, "onDeselect", deselectEvent);
            }

            // Cleared even when the marker was removed, so selection never points at a missing id
            // after a press.
            selectedMarkerId = "";
        }
    }

    /**
     * data[0] is {latitude, longitude} and data[1] is the animated flag; if either coordinate key
     * is missing, nothing happens.
     */
    public void setCenterCoordinate(ReadableArray data) {
        if (data == null || map == null) {
            return;
        }

        ReadableMap params = data.getMap(0);
        boolean animated = data.getBoolean(1);

        LatLng latLng = null;
        if (params.hasKey("latitude") && params.hasKey("longitude")) {
            latLng = new LatLng(params.getDouble("latitude"), params.getDouble("longitude"));
        }

        if (latLng != null) {
            if (animated) {
                map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
    }

    public void setCamera(ReadableArray data) {
        if (data == null || map == null) {
            return;
        }

        ReadableMap params = data.getMap(0);
        boolean animated = data.getBoolean(1);

        // Missing fields fall back to the current camera, so {zoom: 15} with no center zooms in
        // place, and a center with no zoom pans at the current zoom.
        float zoom = params.hasKey("zoom") ? (float) params.getDouble("zoom") : map.getCameraPosition().zoom;

        LatLng latLng = null;
        if (params.hasKey("center") && params.getMap("center") != null) {
            ReadableMap childParams = params.getMap("center");
            if (childParams.hasKey("latitude") && childParams.hasKey("longitude")) {
                latLng = new LatLng(childParams.getDouble("latitude"), childParams.getDouble("longitude"));
            }
        }

        if (latLng == null) {
            latLng = map.getCameraPosition().target;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom)
                .build());

        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * data[0] holds southWest and northEast corners, data[1] holds padding in dp, and data[2] is
     * the animated flag; both corners must be complete or the call does nothing.
     */
    public void setBounds(ReadableArray data) {
        if (data == null || map == null) {
            return;
        }

        ReadableMap params = data.getMap(0);
        ReadableMap padding = data.getMap(1);
        boolean animated = data.getBoolean(2);

        LatLng southwest = null;
        if (params.hasKey("southWest") && params.getMap("southWest") != null) {
            ReadableMap latLng = params.getMap("southWest");
            if (latLng.hasKey("latitude") && latLng.hasKey("longitude")) {
                southwest = new LatLng(latLng.getDouble("latitude"), latLng.getDouble("longitude"));
            }
        }

        LatLng northeast = null;
        if (params.hasKey("northEast") && params.getMap("northEast") != null) {
            ReadableMap latLng = params.getMap("northEast");
            if (latLng.hasKey("latitude") && latLng.hasKey("longitude")) {
                northeast = new LatLng(latLng.getDouble("latitude"), latLng.getDouble("longitude"));
            }
        }
        if (southwest == null || northeast == null) {
            return;
        }

        // Each side is converted from dp to px, and missing sides default to 0.
        int paddingLeft = padding.hasKey("left") ? DensityUtils.dip2px(this.mapView.getContext(), (float) padding.getDouble("left")) : 0;
        int paddingTop = padding.hasKey("top") ? DensityUtils.dip2px(this.mapView.getContext(), (float) padding.getDouble("top")) : 0;
        int paddingRight = padding.hasKey("right") ? DensityUtils.dip2px(this.mapView.getContext(), (float) padding.getDouble("right")) : 0;
        int paddingBottom = padding.hasKey("bottom") ? DensityUtils.dip2px(this.mapView.getContext(), (float) padding.getDouble("bottom")) : 0;

        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        // The padding arguments are passed in the order left, right, top, bottom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
        if (animated) {
            map.animateCamera(cameraUpdate);
        } else {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Does nothing when no overlays exist; otherwise it fits the camera to all markers, polyline
     * and polygon points, and circles, and ignores overlays of any other type.
     */
    public void fitToOverlays(ReadableArray data) {
        if (overlays.size() > 0) {
            BoundsPaddingCalculator fitter = new BoundsPaddingCalculator();
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            List<RNMarker> markers = new ArrayList<>();
            for (MapOverlay overlay : overlays) {
                if (overlay instanceof RNMarker) {
                    RNMarker marker = (RNMarker) overlay;
                    // Markers are also collected separately so the padding calculator can account
                    // for them.
                    markers.add(marker);

                    boundsBuilder.include(marker.getPosition());
                } else if (overlay instanceof RNPolyline) {
                    RNPolyline polyline = (RNPolyline) overlay;
                    if (polyline.getCoordinates() != null) {
                        for (LatLng point : polyline.getCoordinates()) {
                            boundsBuilder.include(point);
                        }
                    }
                } else if (overlay instanceof RNPolygon) {
                    RNPolygon polygon = (RNPolygon) overlay;
                    if (polygon.getCoordinates() != null) {
                        for (LatLng point : polygon.getCoordinates()) {
                            boundsBuilder.include(point);
                        }
                    }
                } else if (overlay instanceof RNCircle) {
                    RNCircle circle = (RNCircle) overlay;
                    // Circles are added through the calculator, which receives the center and
                    // radius rather than a single point.
                    fitter.includeCircle(boundsBuilder, circle.getCenterCoordinate(), circle.getRadius());
                }
            }
            LatLngBounds bounds = boundsBuilder.build();

            BoundsPaddingCalculator.Padding padding = new BoundsPaddingCalculator.Padding();
            // convert the requested padding from dp to px
            if (data != null && data.getMap(0) != null && mapView.getContext() != null) {
                ReadableMap pinfo = data.getMap(0);
                padding.left = DensityUtils.dip2px(this.mapView.getContext(), (float) pinfo.getDouble("left"));
                padding.top = DensityUtils.dip2px(this.mapView.getContext(), (float) pinfo.getDouble("top"));
                padding.right = DensityUtils.dip2px(this.mapView.getContext(), (float) pinfo.getDouble("right"));
                padding.bottom = DensityUtils.dip2px(this.mapView.getContext(), (float) pinfo.getDouble("bottom"));
            }

            // With no data, the padding stays at the Padding defaults and the move is not
            // animated.
            boolean animated = data != null && data.getBoolean(1);

            // The calculator works on the map size left after the user padding; for example, a
            // 1080 px wide view with 48 px on each side passes 984. Its result is then added to
            // the user padding on each side.
            BoundsPaddingCalculator.Padding result = fitter.calculatePadding(bounds, (double) mapView.getWidth() - (padding.left + padding.right), (double) mapView.getHeight() - (padding.top + padding.bottom), markers);
            int paddingLeft = (int) (result.left + padding.left);
            int paddingTop = (int) (result.top + padding.top);
            int paddingRight = (int) (result.right + padding.right);
            int paddingBottom = (int) (result.bottom + padding.bottom);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
            if (animated) {
                getMap().animateCamera(cameraUpdate);
            } else {
                getMap().moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Replaces any earlier view for the same marker id; the view is used when that marker's info
     * window is built.
     */
    public void setCustomCallout(String markerId, View view) {
        customCallouts.put(markerId, view);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    /**
     * Overlays are added to the map before being tracked; markers also get a reference to this
     * view and are registered by id only if the id is non-null at this moment.
     */
    public void addOverlayView(View view){
        if (view instanceof MapOverlay) {
            MapOverlay overlay = (MapOverlay) view;
            overlay.addToMap(getMap());
            overlays.add(overlay);
        }

        if (view instanceof RNMarker) {
            RNMarker rnMarker = (RNMarker) view;
            rnMarker.setMapView(this);
            String markerId = rnMarker.getMarkerId();
            if (markerId != null) {
                markersById.put(markerId, rnMarker);
            }
        }
    }

    /**
     * Reverses addOverlayView; selectedMarkerId is left untouched, which handleMapPress and the
     * click scan tolerate.
     */
    public void removeOverlayView(View view){
        if (view instanceof RNMarker) {
            RNMarker rnMarker = (RNMarker) view;
            markersById.remove(rnMarker.getMarkerId());
        }

        if (view instanceof MapOverlay) {
            MapOverlay overlay = (MapOverlay) view;
            overlay.removeFromMap();
            overlays.remove(overlay);
        }

    }

    /**
     * After the normal request, a pass is queued that measures and lays out this view at its
     * current bounds, so children change layout without waiting for a parent layout pass.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(new Runnable() {
            @Override
            public void run() {

                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }
}
