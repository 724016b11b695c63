package com.meituan.msi.api.component.camera.cameralmode.options;

/**
 * What a camera session is opened for: pictures need the camera alone, videos the microphone too.
 */
public enum SessionType {
    PICTURE, VIDEO
}
