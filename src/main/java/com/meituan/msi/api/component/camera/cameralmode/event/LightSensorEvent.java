package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class LightSensorEvent extends BaseCameraEvent {
    public boolean isDeepDark;

    public LightSensorEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onLightSensor";
    }
}
