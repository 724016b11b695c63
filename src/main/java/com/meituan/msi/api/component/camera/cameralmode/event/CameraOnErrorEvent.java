package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class CameraOnErrorEvent extends BaseCameraEvent {
    public String errMsg;

    public CameraOnErrorEvent(int viewId, String errMsg) {
        super(viewId);
        this.errMsg = errMsg;
    }

    @Override
    public String getEventName() {
        return "camera.onError";
    }
}
