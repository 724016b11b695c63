package com.meituan.android.elsa.clipper.encoder.avs;

/**
 * Which encoder a camcorder records with: GL_RECORDER renders frames through GL, CAMERA_RECORDER
 * records straight from the camera.
 */
public enum RecorderType {
    CAMERA_RECORDER,
    GL_RECORDER
}
