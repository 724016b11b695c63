package com.meituan.msi.api.component.camera;

import android.graphics.RectF;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;

/**
 * The properties of a camera component, as the front end sets them.
 */
@MsiSupport
public class CameraParam {
    /** "normal" or "scanCode". */
    public String mode;
    /** "low", "medium" or "high". */
    public String resolution;
    /** "back" or "front". */
    public String devicePosition;
    /** "auto", "on", "off" or "torch". */
    public String flash;
    /** The id of the view on the front end, set by the component before the mode view is built. */
    public String originViewId;
    public MtParam _mt;

    @MsiSupport
    public static class MtParam extends MtPrivacyParam {
        // scan mode
        /** 0 all codes, 1 QR only, 2 barcodes only, 3 and 4 multi-code scans. */
        public int scanFormat;
        /** The scanned area in fractions of the frame. */
        public RectF scanRect;
        public boolean keepScanning;
        public boolean isDarkOpen;
        public boolean isAutoZoomerOpen;
        public boolean isZoomRestoreOpen;
        public int multiCodeScanTrigger;
        public int maxNumber;
        public int multiFrameNumber;
        // normal mode
        /** "widthxheight", or "None" to clear it. */
        public String pictureSize;
        public String cameraId;
        /** "x:y". */
        public String ratio;
        public boolean notifyDeviceOrientation;
        /** From 0 to 1 over the device's exposure range. */
        public float exposure;
        public boolean autoFocus = true;
        /** From 0 to 1. */
        public float zoom;
        public boolean useNativeZoom;
        /** An index of the white-balance modes: 0 auto, 1 cloudy, 2 daylight, 3 shade, 4 fluorescent, 5 incandescent. */
        public int whiteBalance;
        public boolean touchDetectorEnabled;
        public Boolean enableLightSensor;

        public boolean getEnableLightSensor() {
            return enableLightSensor != null && enableLightSensor;
        }
    }
}
