package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class CameraOrientationEvent extends BaseCameraEvent {
    public int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public CameraOrientationEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onDeviceOrientationChange";
    }
}
