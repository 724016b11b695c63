package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class RecordingEndEvent extends BaseCameraEvent {

    public RecordingEndEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onRecordingEnd";
    }
}
