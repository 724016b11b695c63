/*
 * Builds two lookup tables, for ZoomMode and for CameraOperator.OperationType, each indexed by a
 * constant's ordinal and holding a case number starting at 1. Both are filled once when the class
 * initializes and are only read afterwards.
 */
package com.sankuai.meituan.mapsdk.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;

public class MapImpl$6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized from values() so every ordinal is in range; constants not listed below keep the int
     * default 0, while TENCENT reads 1, AMAP 2 and MEITUAN 3.
     */
    public static final int[] $SwitchMap$com$sankuai$meituan$mapsdk$maps$interfaces$ZoomMode = new int[ZoomMode.values().length];
    public static final int[] $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType;

    static {
        // NoSuchFieldError arises when a named constant is missing from the loaded enum; catching
        // it leaves that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$interfaces$ZoomMode[ZoomMode.TENCENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$interfaces$ZoomMode[ZoomMode.AMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$maps$interfaces$ZoomMode[ZoomMode.MEITUAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The field is final with no initializer, so it must be assigned here, before the entries
        // below write into it.
        $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType = new int[CameraOperator.OperationType.values().length];
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType[CameraOperator.OperationType.MOVE_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType[CameraOperator.OperationType.ANIMATE_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType[CameraOperator.OperationType.STOP_ANIMATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$meituan$mapsdk$core$CameraOperator$OperationType[CameraOperator.OperationType.CHANGE_TILT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
