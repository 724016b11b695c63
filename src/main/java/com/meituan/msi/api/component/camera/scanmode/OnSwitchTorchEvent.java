package com.meituan.msi.api.component.camera.scanmode;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class OnSwitchTorchEvent extends BaseCameraEvent {
    public boolean isTorchOpen;

    public OnSwitchTorchEvent(int viewId, boolean isTorchOpen) {
        super(viewId);
        this.isTorchOpen = isTorchOpen;
    }

    @Override
    public String getEventName() {
        return "camera.onSwitchTorch";
    }
}
