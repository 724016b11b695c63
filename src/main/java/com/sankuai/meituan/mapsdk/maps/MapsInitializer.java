package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

/**
 * Process-wide settings of the map SDK, given once by initMapSDK before any map is shown: which
 * map kind to use, the app's id for monitoring reports, the device id and the map key.
 * isInitMapSDK records that this happened (read by the container's start-up check).
 */
public final class MapsInitializer {

    /** The map kind drawn by the native mtmap engine. */
    public static final int MAP_MTMAP = 1;

    private static volatile boolean isInitMapSDK;
    private static volatile Context appContext;
    private static volatile int mapType = MAP_MTMAP;
    private static volatile int catAppId = -1;
    private static volatile String uuid;
    private static volatile String mapKey;
    /** Lowest level of the map's own reports that is sent; android.util.Log levels. */
    private static volatile int logLevel = android.util.Log.WARN;

    private MapsInitializer() {
    }

    public static synchronized void initMapSDK(Context context, int type, int appId, String deviceId, String key) {
        appContext = context == null ? null : context.getApplicationContext();
        mapType = type;
        catAppId = appId;
        uuid = deviceId;
        mapKey = key;
        isInitMapSDK = true;
    }

    /**
     * Loads ahead the map data of a view of that size, key, style and camera. The stand-in map draws no tiles, so
     * there is no data to load; the key given becomes the map key if none was set.
     */
    public static void preLoadMapData(Context context, int width, int height, String key, String mapStyle, CameraUpdate cameraUpdate,
                                      com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode zoomMode,
                                      com.sankuai.meituan.mapsdk.maps.model.Platform platform) {
        if (mapKey == null) {
            mapKey = key;
        }
    }

    public static int getCatAppId() {
        return catAppId;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
