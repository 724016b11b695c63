package com.dianping.video.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which noise-reduction, edge, and stabilisation modes the camera preview asks for, and which the
 * current camera supports ({@link #updateFuncList} reads them when a camera opens). The current*
 * modes, when set, are applied again for the still capture.
 */
public class CameraConfig {

    /** NOISE_REDUCTION_MODE_HIGH_QUALITY and EDGE_MODE_HIGH_QUALITY. */
    public static int defaultNoiseMode = 2;
    public static int defaultEdgeMode = 2;
    /** Optical stabilisation on, video stabilisation off (1 = on, 0 = off). */
    public static int defaultOISMode = 1;
    public static int defaultEISMode = 0;

    public static Integer currentNoiseMode;
    public static Integer currentEdgeMode;
    public static Integer currentOISMode;
    public static Integer currentEISMode;

    /** Above this ISO, auto flash fires for a still capture. */
    public static int autoFlashISO = 800;

    public static int[] noiseFuncList = new int[0];
    public static int[] edgeFuncList = new int[0];
    public static boolean hasOISFunc;
    public static boolean hasEISFunc;

    /** Facing of the camera this instance describes (CameraCharacteristics.LENS_FACING_*). */
    public int cameraFacing;
    /** Whether the user has changed exposure, zoom or focus since the camera opened. */
    public boolean setExposureCompensation;
    public boolean setZoom;
    public boolean setFocusOn;
    /** ISO of the last capture that recorded it; 0 until then. */
    public int cameraIso;

    /** Modes the preview actually ran with, read once from a capture result after each reset. */
    private final Map<String, Integer> config = new ConcurrentHashMap<>();

    public CameraConfig() {
    }

    public Map<String, Integer> getConfig() {
        return config;
    }

    /** Forgets what was recorded for the previous camera; called before a camera opens. */
    public void resetCamera() {
        setExposureCompensation = false;
        setZoom = false;
        setFocusOn = false;
        cameraIso = 0;
        config.clear();
    }

    /** Records the modes in effect from the first result after a reset; later results are ignored. */
    public void setCamera2Config(TotalCaptureResult result) {
        if (result == null || !config.isEmpty()) {
            return;
        }
        put("noise", result.get(CaptureResult.NOISE_REDUCTION_MODE));
        put("edge", result.get(CaptureResult.EDGE_MODE));
        put("ois", result.get(CaptureResult.LENS_OPTICAL_STABILIZATION_MODE));
        put("eis", result.get(CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE));
        put("ae", result.get(CaptureResult.CONTROL_AE_MODE));
        put("af", result.get(CaptureResult.CONTROL_AF_MODE));
        put("iso", result.get(CaptureResult.SENSOR_SENSITIVITY));
    }

    /** Keeps the ISO the sensor used for this capture. */
    public void setCameraIso(TotalCaptureResult result) {
        Integer iso = result == null ? null : result.get(CaptureResult.SENSOR_SENSITIVITY);
        if (iso != null) {
            cameraIso = iso;
            config.put("iso", iso);
        }
    }

    private void put(String key, Integer value) {
        if (value != null) {
            config.put(key, value);
        }
    }

    /** Reads the modes the camera supports. */
    public static void updateFuncList(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return;
        }
        int[] noise = characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
        noiseFuncList = noise == null ? new int[0] : noise;
        int[] edge = characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES);
        edgeFuncList = edge == null ? new int[0] : edge;
        hasOISFunc = contains(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION), 1);
        hasEISFunc = contains(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES), 1);
    }

    private static boolean contains(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
