/*
 * Holds the settings a map view is created with: zoom mode, a local style resource name, a custom
 * style path, the starting camera, an overseas-map flag and a basemap source type. Every field is
 * public and mutable, and each getter and setter pair does no validation or conversion.
 */
package com.meituan.android.mrn.component.map.view.map;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/**
 * 地图参数选项
 */
public class MRNMapViewOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields that are never set keep Java defaults: null for the object fields and false for
     * useOverseasMap.
     */
    public ZoomMode zoomMode;
    public String localMapStyleRes;
    public String customMapStylePath;
    public CameraPosition cameraPosition;
    public boolean useOverseasMap;
    static {
        // Runs once when the class is loaded, before any instance can be built.
        a.c(-3577031276997909833L);
    }

    public ZoomMode getZoomMode() {
        return zoomMode;
    }

    public void setZoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode;
    }

    public String getLocalMapStyleRes() {
        return localMapStyleRes;
    }

    public void setLocalMapStyleRes(String localMapStyleRes) {
        this.localMapStyleRes = localMapStyleRes;
    }

    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    public void setCustomMapStylePath(String customMapStylePath) {
        this.customMapStylePath = customMapStylePath;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public boolean isUseOverseasMap() {
        return useOverseasMap;
    }

    public void setUseOverseasMap(boolean useOverseasMap) {
        this.useOverseasMap = useOverseasMap;
    }

    /**
     * Despite the is prefix, this returns the int field, which reads 0 until setBasemapSourceType
     * stores a value.
     */
    public int isBasemapSourceType() {
        return basemapSourceType;
    }

    public void setBasemapSourceType(int l) {
        this.basemapSourceType = l;
    }

    public int basemapSourceType;

}
