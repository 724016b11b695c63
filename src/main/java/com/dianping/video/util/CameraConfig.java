package com.dianping.video.util;

import android.hardware.camera2.CameraCharacteristics;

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

    private CameraConfig() {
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
