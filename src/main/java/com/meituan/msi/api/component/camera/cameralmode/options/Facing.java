package com.meituan.msi.api.component.camera.cameralmode.options;

import android.hardware.Camera;

/**
 * The camera facings of the component's "devicePosition" property, valued as Camera.CameraInfo.facing.
 */
public enum Facing {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK, "back"), FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT, "front");

    private final int value;
    private final String name;

    Facing(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /** Anything but "front" gives BACK, the property's default. */
    public static Facing getFacing(String devicePosition) {
        return FRONT.name.equals(devicePosition) ? FRONT : BACK;
    }
}
