package com.meituan.elsa.bean.clipper;

/**
 * What the recorder makes: a video, or a live photo (a still with a short clip around it).
 */
public enum CameraMode {
    VIDEO,
    LIVE_PHOTO
}
