/*
 * Wraps a native ground overlay: an image placed on the map either at a position with a width and
 * height, or stretched over lat/lng bounds. Every setter follows one pattern: return early while
 * the nativePtr field is zero, normalize the value, store it in a Java field, push it to the
 * engine through a private native method, and mirror it into the GroundOverlayOptions. Bounds,
 * position, width and height are read from the engine, while anchor, bearing, alpha, zIndex,
 * visibility and image come from cached fields. The constructor runs the static JNI mapping and
 * nInitialize before any setter.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

import unnamed.MapElementSet;
import unnamed.MapOptionsNormalizer;
import unnamed.RangeUtils;

public class MTGroundOverlay implements IGroundOverlay {

    public static final float ALPHA_OPAQUE = 1.0f;

    public static final float ALPHA_TRANSPARENT = 0.0f;

    /**
     * Shared by all instances. Once the engine mapping is built it stays true, so later
     * constructors skip the native call. A failed attempt leaves it false, and the next instance
     * retries.
     */
    public static boolean sMappingInitialized = false;

    public GroundOverlayOptions options;

    public Bundle extraInfo;

    public MapElementSet overlayKeeper;

    public long nativePtr;

    public String id;

    public BitmapDescriptor image;

    public LatLng position;

    public int width;

    public int height;

    public float anchorX;

    public float anchorY;

    public float bearing;

    public float alpha;

    public float zIndex;

    public boolean isVisible;

    /**
     * Builds the overlay in a fixed order: image, bearing and anchor first, then either position
     * plus size or bounds, then zIndex, visibility, transparency, level and extra info. If the
     * mapping fails or nativePtr is 0, it returns early and the overlay is never added to the
     * keeper.
     */
    public MTGroundOverlay(long nativePtr, GroundOverlayOptions options, MapElementSet overlayKeeper) {
        if (!sMappingInitialized) {
            sMappingInitialized = NativeEngine.initMTGroundOverlayMapping();
        }
        if (!sMappingInitialized) {
            LogUtil.e("Failed to build MTGroundOverlay mapping.");
            return;
        }

        // The keeper is stored even when nativePtr is 0, but the overlay is added to it only at
        // the end of a full build.
        this.overlayKeeper = overlayKeeper;
        if (nativePtr == 0l) {
            return;
        }

        nInitialize(nativePtr);

        // Options are normalized before any value is read from them, so each setter below receives
        // normalized values.
        MapOptionsNormalizer.normalizeGroundOverlay(options);
        this.options = options;

        setImage(options.getImage());
        setBearing(options.getBearing());
        setAnchor(options.getAnchorX(), options.getAnchorY());

        if (options.getPosition() != null) {
            // Width and height are copied first because setPosition writes
            // options.position(position, width, height) from these fields. setDimensions then
            // replaces them with the sizes the engine reports.
            width = options.getWidth();
            height = options.getHeight();
            setPosition(options.getPosition());
            setDimensions(width, height);
        } else if (options.getBounds() != null) {
            // Used only when no position is given. The position, width and height fields are not
            // set in this branch.
            setPositionFromBounds(options.getBounds());
        }

        setZIndex(options.getZIndex());
        setVisible(options.isVisible());

        setTransparency(options.getTransparency());
        setLevel(options.getLevel());

        setExtraInfo(options.getExtraInfo());

        // Called for its side effect: it caches the engine-assigned id in the id field.
        getId();

        // Registration is the last step, so only a fully configured overlay ends up in the keeper.
        overlayKeeper.add(this);
    }

    /**
     * update native transparency (alpha)
     *
     * @param alpha
     */
    @Override
    public void setAlpha(float alpha) {
        if (isUnavailable()) {
            return;
        }
        // The field keeps the caller's transparency, while the engine gets its complement after
        // clamping to [0, 1]. For example, a normalized value of 0.25 is stored as is and
        // nSetAlpha receives 0.75; anything above 1 sends 0.
        this.alpha = RangeUtils.normalizeAlpha(alpha);
        float nAlpha = ALPHA_OPAQUE - MapUtils.clamp(this.alpha, ALPHA_TRANSPARENT, ALPHA_OPAQUE);
        this.nSetAlpha(nAlpha);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    /**
     * Not part of the interface; only the constructor calls it. The level is normalized before it
     * is sent, and the normalized value is written back to the options.
     */
    private void setLevel(int level) {
        if (isUnavailable()) {
            return;
        }
        level = RangeUtils.normalizeLevel(level);
        nSetLevel(level);

        if (options != null) {
            options.level(level);
        }
    }

    @Override
    public LatLngBounds getBounds() {
        if (isUnavailable()) {
            return null;
        }
        return nGetBounds();
    }

    @Override
    public Bundle getExtraInfo() {
        if (isUnavailable()) {
            return null;
        }
        return extraInfo;
    }

    @Override
    public double getHeight() {
        if (isUnavailable()) {
            return 0d;
        }
        return nGetHeight();
    }

    @Override
    public String getId() {
        if (isUnavailable()) {
            return id;
        }
        // The id is fetched from the engine once and then served from the field. While
        // unavailable, the cached value, possibly null, is returned.
        if (TextUtils.isEmpty(id)) {
            id = nGetId();
        }
        return id;
    }

    @Override
    public LatLng getPosition() {
        if (isUnavailable()) {
            return null;
        }
        return nGetPosition();
    }

    @Override
    public double getWidth() {
        if (isUnavailable()) {
            return 0d;
        }
        return nGetWidth();
    }

    @Override
    public void remove() {
        if (isUnavailable()) {
            return;
        }
        // Destroys the native object first, then drops the overlay from the keeper so it is no
        // longer tracked.
        nDestroy();
        overlayKeeper.remove(this);
    }

    @Override
    public float getAnchorX() {
        return anchorX;
    }

    @Override
    public float getAnchorY() {
        return anchorY;
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        if (isUnavailable()) {
            return;
        }
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        nSetAnchor(anchorX, anchorY);

        if (options != null) {
            options.anchor(anchorX, anchorY);
        }
    }

    @Override
    public void setBearing(float bearing) {
        if (isUnavailable()) {
            return;
        }
        bearing = RangeUtils.normalizeBearing(bearing);
        this.bearing = bearing;
        nSetBearing(bearing);

        if (options != null) {
            options.bearing(bearing);
        }
    }

    @Override
    public void setDimensions(float dimension) {
        if (isUnavailable()) {
            return;
        }
        // Passes -1f as the height, then reads both sides back from the engine and truncates them
        // to int. The fields and options therefore hold what the engine applied, not the argument.
        nSetDimension(dimension, -1f);
        width = (int) getWidth();
        height = (int) getHeight();

        if (options != null) {
            options.position(position, width, height);
        }
    }

    @Override
    public void setDimensions(float width, float height) {
        if (isUnavailable()) {
            return;
        }
        // Same read-back as the single-argument form. A 100.7 by 50.2 request stores the engine's
        // reported sizes truncated, for example 100 and 50 if the engine keeps them.
        nSetDimension(width, height);
        this.width = (int) getWidth();
        this.height = (int) getHeight();

        if (options != null) {
            options.position(position, this.width, this.height);
        }
    }

    @Override
    public void setExtraInfo(Bundle data) {
        if (isUnavailable()) {
            return;
        }
        extraInfo = data;

        if (options != null) {
            options.extraInfo(data);
        }
    }

    @Override
    public BitmapDescriptor getImage() {
        return image;
    }

    @Override
    public void setImage(BitmapDescriptor image) {
        // A null descriptor, or one without a bitmap, is ignored and the current image stays in
        // place.
        if (isUnavailable() || image == null || image.getBitmap() == null) {
            return;
        }
        // Compared by reference: passing the same descriptor object again does nothing, while a
        // different descriptor is sent even if it wraps the same bitmap.
        if (image != this.image) {
            this.image = image;
            nSetImage(image);

            if (options != null) {
                options.image(image);
            }
        }
    }

    @Override
    public void setPosition(LatLng position) {
        if (isUnavailable() || position == null) {
            return;
        }
        // The stored width and height are reused, so moving the overlay does not change its size
        // in the options.
        this.position = position;
        nSetPosition(position);

        if (options != null) {
            options.position(position, width, height);
        }
    }

    @Override
    public void setPositionFromBounds(LatLngBounds bounds) {
        if (isUnavailable() || bounds == null) {
            return;
        }
        // Only the engine and the options are updated; the position, width and height fields keep
        // their old values.
        nSetBounds(bounds);

        if (options != null) {
            options.positionFromBounds(bounds);
        }
    }

    @Override
    public float getTransparency() {
        return getAlpha();
    }

    @Override
    public void setTransparency(float transparency) {
        // Delegates to setAlpha, which returns early when unavailable; the options are updated in
        // either case.
        setAlpha(transparency);

        if (options != null) {
            options.transparency(transparency);
        }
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
        nSetVisible(isVisible);

        if (options != null) {
            options.visible(isVisible);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        if (isUnavailable()) {
            return;
        }
        this.zIndex = zIndex;
        nSetZIndex(zIndex);

        if (options != null) {
            options.zIndex(zIndex);
        }
    }

    /**
     * A zero nativePtr field marks the overlay as unbound. Every native call in this class except
     * nInitialize is guarded by this check.
     */
    private boolean isUnavailable() {
        return nativePtr == 0l;
    }

    /**
     * Binds this object to the engine object identified by nativePtr; the constructor calls it
     * before any setter.
     */
    private native void nInitialize(long nativePtr);

    private native void nDestroy();

    private native LatLngBounds nGetBounds();

    private native float nGetHeight();

    private native String nGetId();

    private native LatLng nGetPosition();

    private native float nGetWidth();

    private native void nSetAnchor(float anchorX, float anchorY);

    private native void nSetBearing(float bearing);

    private native void nSetAlpha(float alpha);

    private native void nSetDimension(float width, float height);

    private native void nSetBounds(LatLngBounds all);

    private native void nSetImage(BitmapDescriptor image);

    private native void nSetPosition(LatLng location);

    private native void nSetLevel(int level);

    private native void nSetVisible(boolean visible);

    private native void nSetZIndex(float zIndex);
}
