/*
 * Plain holder of the MSIMap component's properties, named as the property class in
 * MscNativeMapDelegate's component annotation. Its fields only name and type the accepted keys and
 * carry no logic. The delegate works on the raw JsonObject and renames several keys before they
 * reach the map view, so a field here does not always match the key the view finally reads.
 */
package com.meituan.msi.lib.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class MapParam {
    public String mapKey;
    public String subkey;
    public String vendor;
    public String biz;
    public String mapStyle;
    public int logoPosition;
    public String zoomMode;
    public boolean enableScaleByMapCenter;
    public int coordinateType;
    public double centerLongitude;
    public double centerLatitude;
    /**
     * Renamed to centerLongitude by the delegate. If both keys arrive, this value replaces
     * centerLongitude.
     */
    public double longitude;
    public double latitude;
    public boolean showAccuracy;
    public JsonObject trafficStyle;
    public boolean showScale;
    public boolean showCompass;
    public int[] padding;
    public JsonArray markers;
    /**
     * Renamed to lines by the delegate, then applied through the view's polyline method on the
     * main thread.
     */
    public JsonArray polyline;
    public JsonArray controls;
    public JsonArray circles;
    public JsonArray polygons;
    /**
     * Moved by the delegate to a key named points before the view's include-points method is
     * invoked.
     */
    public JsonArray includePoints;
    public float scale;
    public float skew;
    public float rotate;
    public float maxScale;
    public float minScale;
    public boolean enableTraffic;
    public boolean enableRotate;
    public boolean enableOverlooking;
    public boolean enable3D;
    public boolean enableZoom;
    public boolean enableScroll;
    public boolean showLocation;
    public JsonObject offset;
    public int layerStyle;
    public JsonObject locationStyle;
    public JsonObject screenLocationPoints;
    public boolean enableHandDraw;
    public boolean allowIntercept;
    public boolean enableLocationPress;
    public int scaleOffsetX;
    public int scaleOffsetY;
    public boolean mtEnableSameLayer;
    public boolean mtEnableSameLayerAndroid;

    // 以下是兼容老api的入参配置
    public JsonObject _mt;
    public boolean _mtAllowIntercept;
    public boolean _mtShowAccuracy;
    public boolean _mtShowBlockedRoad;
    public boolean _mtEnableScaleByMapCenter;
    public boolean _mtEnableIndoor;
    public boolean _mtEnableIndoorLevelPick;
    public int _mtIndoorFloor;
    public double _mtIndoorZoomLevel;
    public JsonObject _mtIndoorQueryBox;
    public int _mtLogoPosition;
    public JsonObject _mtTrafficStyle;
    public String _mtMapStyle;
    public JsonObject _mtScreenLocationPoints;
    public String _mtZoomMode;
    public JsonArray _mtHeatOverlay;
    public JsonObject _mtScaleOffset;
    public int _mtScaleOffsetX;
    public int _mtScaleOffsetY;
    public boolean _mtEnableHandDraw;
    /**
     * _mtMapKey and _mtBiz are renamed to mapKey and biz, and they overwrite those keys when both
     * forms are sent.
     */
    public String _mtMapKey;
    public String _mtBiz;
    public String _mtEngineMode;
    public JsonObject _mtLocationStyle;
    public boolean enableReportLocation;

    static {
        a.c(-5587712079819135330L);
    }
}
