/*
 * Adapts the native-engine map to the MapViewProvider contract. The constructor initializes the
 * map SDK for the key and stores the view settings. getInnerMapView later builds an MTMapView from
 * those settings and caches both the view and its AbsMTMap controller, which getMapView and getMap
 * then return. getCacheClearState lets the host check, per key, whether a remotely configured
 * cache-clear task applies and, if so, runs it once per configured version.
 */
package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

import java.io.File;

import unnamed.MapDefaults;
import unnamed.MapCacheStore;
import unnamed.MapView;
import unnamed.MapViewProvider;

/**
 *
 * 地图 {@link AbsMTMap} 类和 {@link MapView} 类的适配器。
 *
 */
public class MTMapAdapter implements MapViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5438656482683654831L);
    }

    public AbsMTMap mtMapController;
    public int renderType;
    public long mapCreateTimestamp;
    public String mapKey;
    public String biz;
    public Platform platform;
    public int backgroundColor;
    public MapViewOptions mapViewOptions;
    public MTMapView mtMapView;

    public MTMapAdapter(int renderType, String mapKey, Platform platform, String biz,
                        MapViewOptions mapViewOptions, int backgroundColor, long mapCreateTimestamp) {
        Object[] os = {new Integer(renderType), mapKey, platform, biz, mapViewOptions, new Integer(backgroundColor),
                new Long(mapCreateTimestamp)};
        // If PatchProxy reports a replacement for this constructor, the call is dispatched there
        // and none of the fields below are set.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12179989)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12179989);
            return;
        }
        // Initializing first means a native library load has been attempted before any view is
        // built from these settings. The options get a default camera from MapDefaults using the
        // same value, 3, that getMapType returns.
        MTMapInitializer.initMapSDK(mapKey);
        this.renderType = renderType;
        this.mapKey = mapKey;
        this.platform = platform;
        this.biz = biz;
        this.mapViewOptions = MapDefaults.withDefaultCamera(mapViewOptions, 3);
        this.backgroundColor = backgroundColor;
        this.mapCreateTimestamp = mapCreateTimestamp;
    }

    @Override
    public View getInnerMapView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2301418)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2301418);
        }
        // Each call builds a new MTMapView and replaces both cached fields. Only this method in
        // the class assigns them, so getMap and getMapView return null before it runs unless the
        // public fields were set from outside.
        this.mtMapView = new MTMapView(context, this.mapKey, this.platform, this.biz, this.renderType, this.mapViewOptions, this.backgroundColor, this.mapCreateTimestamp);
        this.mtMapController = this.mtMapView.getMap();
        return this.mtMapView;
    }

    @Override
    public int getMapType() {
        return 3;
    }

    @Override
    public AbsMTMap getMap() {
        return this.mtMapController;
    }

    @Override
    public int getCacheClearState(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13823308)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13823308);
        }
        return checkCleanMapCache(context);
    }


    @Override
    public MapView getMapView() {
        return mtMapView;
    }

    /**
     * 检测是否有清理地图缓存任务
     *
     * @param context 上下文环境
     * @return 检测结果，大于0为有效，-1为无相关任务，0为默认值不需要清理，2为已经清理过了，3版本号不够
     */
    private int checkCleanMapCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9383011)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9383011);
        }
        // The checks run in order, and the first one that fails decides the result. A missing
        // render database file or no config for the key gives -1. Version 0 gives 0. A version at
        // or below the stored cleared version gives 2. Empty rules, or rules that NativeEngine
        // rejects, give 3. A disabled state gives -1. Example: config version 6, stored version 5,
        // accepted rules and state true clear the offline file, save 6 and return 1; the next call
        // sees 6 <= 6 and returns 2.
        String filepath = NativeEngine.getRenderDBFilepath();
        if (!(new File(filepath).exists())) {
            return -1;
        }
        MapConfig.MapClearCache mapClearCache = MapConfig.getMapClearCache(mapKey);
        if (mapClearCache == null) {
            return -1;
        }
        if (mapClearCache.getVersion() == 0) {
            //map_clear_cache无效
            return 0;
        }
        if (mapClearCache.getVersion() <= MapCacheStore.getInstance().getClearedVersion()) {
            return 2;
        }
        if (TextUtils.isEmpty(mapClearCache.getRules())) {
            return 3;
        }
        if (!NativeEngine.checkVersion(mapClearCache.getRules())) {
            return 3;
        }

        if (mapClearCache.isState()) {
            NativeEngine.clearOfflineFile();
            // Storing the version right after clearing is what limits the clear to once per
            // configured version.
            MapCacheStore.getInstance().saveClearedVersion(mapClearCache.getVersion());
            String info = "map_clear_cache:{version:" + mapClearCache.getVersion() + ", rules: "
                    + mapClearCache.getRules() + ", state: " + mapClearCache.isState() + "}";
            ReportManager.reportSimple(4, context, 3, mapKey, "checkCleanMapCache", 778, info);
        } else {
            /* 关闭清理缓存 */
            return -1;
        }
        return 1;
    }
}
