package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class CameraMountErrorEvent extends BaseCameraEvent {

    public CameraMountErrorEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onMountError";
    }
}
