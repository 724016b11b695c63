package com.meituan.msi.lib.map.view.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.lib.map.api.BaseMapApi;
import com.meituan.msi.lib.map.api.interfaces.Target;
import com.meituan.msi.lib.map.utils.ColorUtils;
import com.meituan.msi.lib.map.utils.LatLngUtils;
import com.meituan.msi.lib.map.utils.MapStaticSetup;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.EngineMode;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Counter;
import unnamed.MapContext;
import unnamed.MapReportUtils;

/**
 * The map view of the MSI map component: a map SDK view whose camera, settings and overlays (markers, lines,
 * circles, polygons, heat data) are set from the component's JSON params, and whose events go to the page.
 */
public class MsiMapView extends FrameLayout implements Target, PageLifecycleProvider {
    /** Told once the native map has loaded. */
    public interface NativeMapReadyListener {
        void onNativeMapReady();
    }

    private MapContext msiMapContext;
    private MapView mapView;
    private BaseMapApi.MapEventListener listener;
    private NativeMapReadyListener nativeMapReadyListener;
    private IPageLifecycleCallback pageLifecycleCallback;

    private final Map<String, Marker> markers = new HashMap<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    /** The heat data shown: latitude, longitude and intensity of each point. */
    private final List<double[]> heatPoints = new ArrayList<>();
    /** The points kept at fixed places of the screen, as the params gave them. */
    private JsonArray screenLocationPoints = new JsonArray();

    private JsonObject initialRelatedParams;
    private JsonObject postInitialParams;
    private CameraPosition position;
    private EngineMode engineMode = EngineMode.DEFAULT;
    private MapViewOptions.ReuseOptions reuseOptions;
    private String reuseEngineTag = "";
    private String token;
    private String businessName;
    private String locationKey;
    private String locationStrategy;
    private boolean oversea;
    private boolean tx;
    private String mapType = "meituan";
    private String zoomMode = "meituan";
    private int coordinateType;
    private String mapkey;
    private String biz;
    private int pageId = -1;
    private boolean mscNative;
    private boolean embed;
    private volatile boolean destroyed;
    /** When each stage of showing the map happened (ms), by stage: 0 launch, 1 init start, 4 init end. */
    private final long[] raptorTimes = new long[5];

    public MsiMapView(Context context) {
        super(context);
    }

    public MsiMapView(MapContext mapContext) {
        this(mapContext.getContext().getContext());
        this.msiMapContext = mapContext;
    }

    public MapContext getMsiMapContext() {
        return msiMapContext;
    }

    public void setMsiMapContext(MapContext msiMapContext) {
        this.msiMapContext = msiMapContext;
    }

    /** The map of this view; null before onCreateView or after destroy. */
    public MTMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    /** Makes the SDK's map view, places the camera where the params or the preload asked, and starts it. */
    public void onCreateView(boolean isEmbed) {
        this.embed = isEmbed;
        if (mapView != null) {
            return;
        }
        mapView = new MapView(getContext());
        mapView.onCreate(null);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        MTMap map = mapView.getMap();
        CameraPosition start = position;
        if (start == null && initialRelatedParams != null) {
            LatLng center = centerOf(initialRelatedParams);
            if (center != null) {
                start = new CameraPosition(center, scaleOf(initialRelatedParams, map.getCameraPosition().zoom));
            }
        }
        if (start != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(start));
        }
        map.setOnMapLoadedListener(new MTMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                sendEvent("updated", null);
                if (nativeMapReadyListener != null) {
                    nativeMapReadyListener.onNativeMapReady();
                }
            }
        });
        map.setOnCameraChangeListener(new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                JsonObject data = new JsonObject();
                data.addProperty("type", "end");
                data.addProperty("latitude", cameraPosition.target.latitude);
                data.addProperty("longitude", cameraPosition.target.longitude);
                data.addProperty("scale", cameraPosition.zoom);
                sendEvent("regionchange", data);
            }
        });
        map.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (Map.Entry<String, Marker> entry : markers.entrySet()) {
                    if (entry.getValue() == marker) {
                        JsonObject data = new JsonObject();
                        data.addProperty("markerId", entry.getKey());
                        sendEvent("markertap", data);
                        return true;
                    }
                }
                return false;
            }
        });
        map.setOnMapClickListener(new MTMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                JsonObject data = new JsonObject();
                data.addProperty("latitude", latLng.latitude);
                data.addProperty("longitude", latLng.longitude);
                sendEvent("tap", data);
            }
        });
        mapView.onStart();
    }

    private void sendEvent(String eventName, Object data) {
        if (listener != null && !destroyed) {
            listener.onEvent(eventName, data);
        }
    }

    private static LatLng centerOf(JsonObject params) {
        if (!params.has("centerLatitude") || !params.has("centerLongitude")) {
            return null;
        }
        JsonObject point = new JsonObject();
        point.add("latitude", params.get("centerLatitude"));
        point.add("longitude", params.get("centerLongitude"));
        return LatLngUtils.parseLatLng(point);
    }

    private static float scaleOf(JsonObject params, float current) {
        try {
            if (params.has("scale")) {
                return params.get("scale").getAsFloat();
            }
        } catch (RuntimeException e) {
            // no number: the camera keeps its zoom
        }
        Object scale = MapStaticSetup.getDefault("scale");
        return scale instanceof Float ? (Float) scale : current;
    }

    /**
     * Sets the map's camera and settings from the params: center and scale, the scale limits, and whether the
     * user's location shows. Overlays come through their own calls.
     */
    public void updateMapParams(MsiMapView view, MapContext mapContext, JsonObject params, int viewId, boolean isUpdate, int pageId) {
        MTMap map = getMap();
        if (map == null || params == null) {
            return;
        }
        if (mapContext != null) {
            this.msiMapContext = mapContext;
        }
        this.pageId = pageId;
        try {
            if (params.has("minScale")) {
                map.setMinZoomLevel(params.get("minScale").getAsFloat());
            }
        } catch (RuntimeException e) {
            // a setting of the wrong type is left as it was
        }
        try {
            if (params.has("maxScale")) {
                map.setMaxZoomLevel(params.get("maxScale").getAsFloat());
            }
        } catch (RuntimeException e) {
            // a setting of the wrong type is left as it was
        }
        try {
            if (params.has("showLocation")) {
                map.setMyLocationEnabled(params.get("showLocation").getAsBoolean());
            }
        } catch (RuntimeException e) {
            // a setting of the wrong type is left as it was
        }
        LatLng center = centerOf(params);
        float zoom = scaleOf(params, map.getCameraPosition().zoom);
        if (center != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom)));
        } else if (params.has("scale")) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    /** The same as updateMapParams; a reused engine keeps its overlays, which come through their own calls. */
    public void updateMapParamsInEngineReuse(MsiMapView view, MapContext mapContext, JsonObject params, int viewId, boolean isUpdate, int pageId) {
        updateMapParams(view, mapContext, params, viewId, isUpdate, pageId);
    }

    private static JsonArray arrayOf(JsonObject params, String name) {
        JsonElement value = params == null ? null : params.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static List<LatLng> pointsOf(JsonObject item) {
        List<LatLng> points = new ArrayList<>();
        for (JsonElement element : arrayOf(item, "points")) {
            LatLng point = element.isJsonObject() ? LatLngUtils.parseLatLng(element.getAsJsonObject()) : null;
            if (point != null) {
                points.add(point);
            }
        }
        return points;
    }

    private static float floatOf(JsonObject item, String name, float defaultValue) {
        try {
            return item.has(name) ? item.get(name).getAsFloat() : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static int colorOf(JsonObject item, String name, int defaultValue) {
        try {
            return item.has(name) ? ColorUtils.parseColor(item.get(name).getAsString(), name) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Adds the markers of "markers" (all of them replaced first when "clear" is true), each by its "id". */
    public void addMarkers(FrameLayout view, JsonObject params, MapContext mapContext) {
        MTMap map = getMap();
        if (map == null) {
            return;
        }
        if (params.has("clear") && params.get("clear").getAsBoolean()) {
            for (Marker marker : markers.values()) {
                marker.remove();
            }
            markers.clear();
        }
        for (JsonElement element : arrayOf(params, "markers")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            LatLng position = LatLngUtils.parseLatLng(item);
            if (position == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions().position(position).zIndex(floatOf(item, "zIndex", 0));
            if (item.has("title")) {
                options.title(item.get("title").getAsString());
            }
            if (item.has("anchor") && item.get("anchor").isJsonObject()) {
                JsonObject anchor = item.getAsJsonObject("anchor");
                options.anchor(floatOf(anchor, "x", 0.5f), floatOf(anchor, "y", 1f));
            }
            if (item.has("iconPath") && new File(item.get("iconPath").getAsString()).isFile()) {
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(item.get("iconPath").getAsString())));
            }
            String id = item.has("id") ? item.get("id").getAsString() : String.valueOf(markers.size());
            Marker old = markers.remove(id);
            if (old != null) {
                old.remove();
            }
            markers.put(id, map.addMarker(options));
        }
    }

    /** Replaces the lines with those of "lines": points, color, width, dottedLine, borderColor, borderWidth. */
    public void addMapPolyline(FrameLayout view, JsonObject params, MapContext mapContext) {
        MTMap map = getMap();
        if (map == null) {
            return;
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (JsonElement element : arrayOf(params, "lines")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            List<LatLng> points = pointsOf(item);
            if (points.size() < 2) {
                continue;
            }
            PolylineOptions options = new PolylineOptions().addAll(points)
                    .width(floatOf(item, "width", 1))
                    .color(colorOf(item, "color", 0xff000000))
                    .borderWidth(floatOf(item, "borderWidth", 0))
                    .borderColor(colorOf(item, "borderColor", 0));
            if (item.has("dottedLine")) {
                options.setDottedLine(item.get("dottedLine").getAsBoolean());
            }
            polylines.add(map.addPolyline(options));
        }
    }

    /** Replaces the circles with those of "circles": latitude, longitude, radius, color, fillColor, strokeWidth. */
    public void addMapCircles(FrameLayout view, JsonObject params, MapContext mapContext) {
        MTMap map = getMap();
        if (map == null) {
            return;
        }
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        for (JsonElement element : arrayOf(params, "circles")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            LatLng center = LatLngUtils.parseLatLng(item);
            if (center == null) {
                continue;
            }
            circles.add(map.addCircle(new CircleOptions().center(center)
                    .radius(floatOf(item, "radius", 0))
                    .strokeColor(colorOf(item, "color", 0xff000000))
                    .fillColor(colorOf(item, "fillColor", 0))
                    .strokeWidth(floatOf(item, "strokeWidth", 0))));
        }
    }

    /** Replaces the polygons with those of "polygons": points, strokeWidth, strokeColor, fillColor. */
    public void addMapPolygons(FrameLayout view, JsonObject params, MapContext mapContext) {
        MTMap map = getMap();
        if (map == null) {
            return;
        }
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
        for (JsonElement element : arrayOf(params, "polygons")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            List<LatLng> points = pointsOf(item);
            if (points.size() < 3) {
                continue;
            }
            polygons.add(map.addPolygon(new PolygonOptions().addAll(points)
                    .strokeWidth(floatOf(item, "strokeWidth", 0))
                    .strokeColor(colorOf(item, "strokeColor", 0xff000000))
                    .fillColor(colorOf(item, "fillColor", 0))));
        }
    }

    /** Replaces the heat data with the weighted points of "heatOverlay" (latitude, longitude, intensity). */
    public void addMapHeatOverlays(MsiMapView view, JsonObject params, MapContext mapContext) {
        heatPoints.clear();
        for (JsonElement overlay : arrayOf(params, "heatOverlay")) {
            if (!overlay.isJsonObject()) {
                continue;
            }
            for (JsonElement element : arrayOf(overlay.getAsJsonObject(), "weightedData")) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject item = element.getAsJsonObject();
                LatLng point = LatLngUtils.parseLatLng(item);
                if (point != null && item.has("intensity")) {
                    heatPoints.add(new double[]{point.latitude, point.longitude, item.get("intensity").getAsDouble()});
                }
            }
        }
    }

    /** Moves the camera so that all of "points" show, inside the "padding" (top, right, bottom, left; px). */
    public void includeMapPoints(MsiMapView view, JsonObject params, MapContext mapContext) {
        MTMap map = getMap();
        List<LatLng> points = pointsOf(params);
        if (map == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        int[] padding = new int[4];
        JsonArray paddingArray = arrayOf(params, "padding");
        for (int i = 0; i < Math.min(4, paddingArray.size()); i++) {
            padding[i] = paddingArray.get(i).getAsInt();
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding[3], padding[1], padding[0], padding[2]));
    }

    /** Keeps the points of "screenLocationPoints" at their places on the screen. */
    public void addMapScreenLocationPoints(MsiMapView view, JsonObject params, MapContext mapContext) {
        screenLocationPoints = arrayOf(params, "screenLocationPoints");
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        if (pageLifecycleCallback == null) {
            pageLifecycleCallback = new IPageLifecycleCallback() {
                @Override
                public void onPageResume(int pageIndex, Counter counter) {
                    super.onPageResume(pageIndex, counter);
                    if (mapView != null) {
                        mapView.onResume();
                    }
                }

                @Override
                public void onPagePaused(int pageIndex, Counter counter) {
                    super.onPagePaused(pageIndex, counter);
                    if (mapView != null) {
                        mapView.onPause();
                    }
                }

                @Override
                public void onPageDestroy(int pageIndex, Counter counter) {
                    super.onPageDestroy(pageIndex, counter);
                    destroy();
                }
            };
        }
        return pageLifecycleCallback;
    }

    /** Ends the map: its SDK view is destroyed and no more events are sent. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void setRaptorTime(long time, int stage) {
        if (stage >= 0 && stage < raptorTimes.length) {
            raptorTimes[stage] = time;
        }
    }

    /** Reports that a map of that type was shown, with its key, business and init times. */
    public void reportOcean(String mapType) {
        Map<String, Object> values = new HashMap<>();
        values.put("mapType", mapType);
        values.put("mapKey", mapkey);
        values.put("biz", biz);
        values.put("isMscNative", mscNative);
        values.put("initDuration", raptorTimes[4] - raptorTimes[1]);
        values.put("launchToInit", raptorTimes[1] - raptorTimes[0]);
        MapReportUtils.reportMapEvent(values);
    }

    /** Tells the page that the map's UI of view id is ready. */
    public void sendMapuiinforeadyEvent(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("viewId", id);
        sendEvent("mapuiinfoready", data);
    }

    public boolean isGoogleMap() {
        return "google".equals(mapType);
    }

    public boolean isEngineReused() {
        return engineMode == EngineMode.REUSE;
    }

    public boolean isEmbed() {
        return embed;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public void setNativeMapReadyListener(NativeMapReadyListener listener) {
        this.nativeMapReadyListener = listener;
    }

    public void setListener(BaseMapApi.MapEventListener listener) {
        this.listener = listener;
    }

    public void setInitialRelatedParams(JsonObject params) {
        this.initialRelatedParams = params;
    }

    public void setPostInitialParams(JsonObject params) {
        this.postInitialParams = params;
    }

    public void setPosition(CameraPosition position) {
        this.position = position;
    }

    public void setEngineMode(EngineMode engineMode) {
        this.engineMode = engineMode == null ? EngineMode.DEFAULT : engineMode;
    }

    public void setReuseOptions(MapViewOptions.ReuseOptions reuseOptions) {
        this.reuseOptions = reuseOptions;
    }

    public void setReuseEngineTag(String reuseEngineTag) {
        this.reuseEngineTag = reuseEngineTag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setLocationStrategy(String locationStrategy) {
        this.locationStrategy = locationStrategy;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    /** Whether the map is drawn by Tencent's engine instead of Meituan's. */
    public void switchTx(boolean tx) {
        this.tx = tx;
    }

    public void setZoomMode(String zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setMapkey(String mapkey) {
        this.mapkey = mapkey;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setIsMscNative(boolean mscNative) {
        this.mscNative = mscNative;
    }
}
