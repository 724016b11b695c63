package com.sankuai.meituan.mapsdk.maps;

import android.view.View;

import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a map view: its camera, layers and overlays. The map engine that draws it is not
 * part of this build; this stand-in is the type that map components and their providers hand
 * around.
 */
public class MTMap {
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    /** The circles, polygons and polylines on the map, in the order they were added. */
    private final List<Object> overlays = new ArrayList<>();

    /** Adds a marker made from the options and returns it. */
    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("marker_" + (nextMarkerId++), this, options);
        markers.add(marker);
        return marker;
    }

    /** Takes the marker off this map (see Marker.remove). */
    public synchronized void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** Adds a circle made from the options and returns it. */
    public synchronized Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    /** Adds a polygon made from the options and returns it. */
    public synchronized Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        overlays.add(polygon);
        return polygon;
    }

    /** Adds a polyline made from the options and returns it. */
    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        overlays.add(polyline);
        return polyline;
    }

    /** Takes a circle, polygon or polyline off this map (see their remove()). */
    public synchronized void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    /** The camera before any move: the whole world. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3f);
    private float minZoomLevel = 3f;
    private float maxZoomLevel = 20f;
    private int viewWidth;
    private int viewHeight;
    private boolean loaded;
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;

    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapPoiClickListener onMapPoiClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once; the camera listener hears the change and its end. */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next = update.apply(cameraPosition, viewWidth, viewHeight);
        float zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, next.zoom));
        LatLng target = next.target != null ? next.target : cameraPosition.target;
        cameraPosition = new CameraPosition(target, zoom, next.tilt, next.bearing);
        OnCameraChangeListener listener = onCameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** No engine draws the frames between: the camera goes to the end of the move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomLevel(float minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public void setMaxZoomLevel(float maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        this.onMapPoiClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Size of the view that shows this map, in px (the bounds fits need it). */
    void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** Told by the map view once the map is ready; the loaded listener hears it once. */
    void notifyMapLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
