/*
 * Java side of a native heat overlay built on MTOverlay. Options are normalized at construction,
 * and their visibility and zIndex are cached in fields, while points and radius are read from the
 * engine on demand. initJNIInstance builds the static JNI mapping once and refuses to bind when
 * the options carry neither weighted data nor plain data. Setters return early while the overlay
 * is unavailable, then update the field, the options and the engine in that order.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapOptionsNormalizer;

public class MTHeatOverlay extends MTOverlay<HeatOverlayOptions>
        implements IMTHeatOverlay {

    /**
     * Shared across instances. It becomes true after the first successful mapping build, and after
     * a failure the next initJNIInstance call retries.
     */
    public static boolean mappingInitialized = false;

    public float zIndex;

    public boolean isVisible;

    public MTHeatOverlay(HeatOverlayOptions options) {
        super(options);

        MapOptionsNormalizer.normalizeHeat(options);
        resolveOptions();
    }

    /**
     * Copies visibility and zIndex from the current options into the fields the getters return;
     * does nothing when there are no options.
     */
    private void resolveOptions() {
        HeatOverlayOptions options = getOptions();
        if (options == null) {
            return;
        }
        isVisible = options.isVisible();
        zIndex = options.getZIndex();
    }

    @Override
    public List<LatLng> getPoints() {
        if (isUnavailable()) {
            return null;
        }
        // The engine fills a fresh list on each call, so callers may modify it. A null result
        // means the overlay is unavailable.
        ArrayList<LatLng> points = new ArrayList<>();
        nativeGetPoints(points);
        return points;
    }

    @Override
    public void initJNIInstance(long nativePtr) {
        if (!mappingInitialized) {
            mappingInitialized = NativeEngine.initMTHeatOverlayMapping();
        }
        if (!mappingInitialized) {
            LogUtil.e("Failed to build MTHeatOverlay mapping.");
            return;
        }
        // At least one data source is required. With neither, the parent initJNIInstance is never
        // called and the overlay stays unbound.
        if (getOptions().getWeightedData() == null
                && getOptions().getData() == null) {
            LogUtil.e("Initialization of MTHeatOverlay failed: missing weightData|data properties.");
            return;
        }
        super.initJNIInstance(nativePtr);
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isUnavailable()) {
            return;
        }
        this.isVisible = isVisible;
        getOptions().visible(isVisible);
        nativeUpdateVisible(isVisible);
    }

    @Override
    public void setZIndex(float zIndex) {
        if (isUnavailable()) {
            return;
        }
        this.zIndex = zIndex;
        getOptions().zIndex(zIndex);
        nativeUpdateZIndex(zIndex);
    }

    @Override
    public void updateHeatOverlay(HeatOverlayOptions options) {
        // Ignored while unavailable or when given null. The new options are normalized in place,
        // then stored and sent to the engine as a whole.
        if (isUnavailable() || options == null) {
            return;
        }
        MapOptionsNormalizer.normalizeHeat(options);
        resolveOptions();

        this.options = options;
        nativeUpdateOptions(options);
    }

    @Override
    public int getRadius() {
        // Returns 0 when unavailable instead of querying the engine.
        if (isUnavailable()) {
            return 0;
        }
        return nativeGetRadius();
    }

    // -----------------------------------------------------
    //
    //                    JNI API
    //
    // -----------------------------------------------------

    @Override
    public native void nativeInitialize(HeatOverlayOptions options, long nativePtr);

    @Override
    public native void nativeDestroy();

    @Override
    public native String nativeGetId();

    private native void nativeUpdateOptions(HeatOverlayOptions options);

    public native void nativeUpdateVisible(boolean visible);

    public native void nativeUpdateZIndex(float zIndex);

    private native void nativeGetPoints(List<LatLng> points);

    private native int nativeGetRadius();
}
