/*
 * Mutable holder of map-view settings: a rendering surface and its size, map type, camera
 * position, traffic flag, basemap source, and style name and id. Most are plain accessors, and
 * setMapType, setCameraPosition and setTrafficEnabled return this so calls can be chained. Only
 * setSurface checks its input, and a patch can replace it through PatchProxy. The is*Enabled and
 * isOfflineMode queries return fixed values, and getSdkName reads a static value from
 * MapImpl.SdkInfo.
 */
package com.sankuai.meituan.mapsdk.api;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

public class MapViewOptionsHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setSurface puts only a SurfaceTexture or a Surface here, but the field is public and can
     * also be assigned directly.
     */
    public Object surface;
    public int surfaceWidth;
    public int surfaceHeight;

    public int mapType;

    public CameraPosition cameraPosition;

    public boolean trafficEnabled;

    public MapViewOptions.BasemapSourceType basemapSourceType;

    public String styleName;

    public String styleId;

    static {
        b.a("e26941306f08c87f22a164a5155018cf");
    }

    public MapViewOptions.BasemapSourceType getBasemapSourceType() {
        return basemapSourceType;
    }

    public void setBasemapSourceType(MapViewOptions.BasemapSourceType basemapSourceType) {
        this.basemapSourceType = basemapSourceType;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The value is stored with no range check, and chaining works as in
     * holder.setMapType(t).setCameraPosition(p).
     */
    public MapViewOptionsHolder setMapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapViewOptionsHolder setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public MapViewOptionsHolder setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
        return this;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public String getSdkName() {
        return MapImpl.SdkInfo.sdkName;
    }

    public Object getSurface() {
        return surface;
    }

    public void setSurface(Object surface, int width, int height) {
        // The ints are boxed so they fit in the Object[] handed to PatchProxy.
        Object[] args = {surface, new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch dispatch, if a patch is installed for this method
        if (PatchProxy.isSupport(args, this, redirect, 574545)) {
            PatchProxy.accessDispatch(args, this, redirect, 574545);
            return;
        }
        // Any other type, null included, returns early and leaves surface, width and height
        // unchanged, so a bad call keeps the earlier surface and size instead of clearing them.
        if (!(surface instanceof SurfaceTexture) && !(surface instanceof Surface)) {
            return;
        }
        this.surface = surface;
        // Width and height are stored as given, with no check for zero or negative values.
        this.surfaceWidth = width;
        this.surfaceHeight = height;

    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /**
     * These answers are fixed and no field backs them: offline, indoor and debug report false,
     * while compass, scale, zoom, rotate, gesture and tilt report true.
     */
    public boolean isOfflineMode() {
        return false;
    }

    public boolean isIndoorMapEnabled() {
        return false;
    }

    public boolean isCompassEnabled() {
        return true;
    }

    public boolean isScaleControlEnabled() {
        return true;
    }

    public boolean isZoomControlEnabled() {
        return true;
    }

    public boolean isRotateEnabled() {
        return true;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isGestureEnabled() {
        return true;
    }

    public boolean isTiltEnabled() {
        return true;
    }
}
