package com.meituan.msi.lib.map.api.open;

import com.meituan.msi.lib.map.view.map.MsiMapView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The map views that are shown, by page and view id, so that the map APIs of a page find the view they act on.
 */
public class MsiMapViewManager {
    private static final Map<String, MsiMapView> MAP_VIEWS = new ConcurrentHashMap<>();

    /** The key of the view viewId on page pageId, for example "3_12". */
    public static String generateKey(String pageId, String viewId) {
        return pageId + "_" + viewId;
    }

    public static void setMapViews(String key, MsiMapView mapView) {
        if (mapView == null) {
            MAP_VIEWS.remove(key);
        } else {
            MAP_VIEWS.put(key, mapView);
        }
    }

    /** The view under the key; null when there is none or it has been destroyed. */
    public static MsiMapView getMapView(String key) {
        MsiMapView mapView = MAP_VIEWS.get(key);
        if (mapView != null && mapView.isDestroy()) {
            MAP_VIEWS.remove(key);
            return null;
        }
        return mapView;
    }
}
