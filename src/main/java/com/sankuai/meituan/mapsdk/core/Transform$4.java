/*
 * Fills three ordinal-indexed tables once at class initialization: camera update types numbered 1
 * to 13, feature geometry types 1 to 4, and gesture types 1 to 2. A lookup reads
 * table[constant.ordinal()] and gets the case number, or 0 for any constant not listed here. Each
 * entry is written in its own try block, so a constant absent from the loaded enum leaves only its
 * own slot at 0, and the remaining entries are still written.
 */
package com.sankuai.meituan.mapsdk.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;

public class Transform$4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Length equals the number of CameraUpdateType constants, so every ordinal indexes in range
     * however the enum orders them; for instance, if NEW_LATLNG had ordinal 5, slot 5 would hold
     * 3.
     */
    public static final int[] $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType = new int[CameraUpdateMessage.CameraUpdateType.values().length];
    /**
     * Final and left unassigned here, like the gesture table below; the static block must create
     * each array before it writes entries, which is why creation sits between the groups of
     * entries.
     */
    public static final int[] $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType;
    public static final int[] $SwitchMap$com$sankuai$meituan$mapsdk$core$Transform$GestureType;

    static {
        try {
            // Catching NoSuchFieldError keeps a missing constant from aborting class
            // initialization, which would otherwise make every later access to these tables fail.
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION_WITH_PADDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_LATLNG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_ZOOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_WITH_PIXEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.SCROLL_BY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.ZOOM_BY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.ZOOM_IN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.ZOOM_OUT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.ZOOM_TO.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$CameraUpdateMessage$CameraUpdateType[CameraUpdateMessage.CameraUpdateType.CHANGE_TILT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // Numbering restarts at 1 in each table, so a value only means something together with its
        // table: 2 is NEW_CAMERA_POSITION_WITH_PADDING in the camera table but Line in this one.
        $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType = new int[FeatureType.values().length];
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType[FeatureType.Point.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType[FeatureType.Line.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType[FeatureType.Polygon.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$render$model$FeatureType[FeatureType.MultiPolygon.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Only OnDrag and OnClick get numbers, so any other GestureType constant reads 0 from this
        // table.
        $SwitchMap$com$sankuai$meituan$mapsdk$core$Transform$GestureType = new int[Transform.GestureType.values().length];
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$Transform$GestureType[Transform.GestureType.OnDrag.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$Transform$GestureType[Transform.GestureType.OnClick.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
