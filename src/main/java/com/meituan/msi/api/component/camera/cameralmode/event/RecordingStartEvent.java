package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class RecordingStartEvent extends BaseCameraEvent {
    public String tempThumbPath;
    public String tempVideoPath;
    public String uri;
    public int width;
    public int height;

    public RecordingStartEvent(int viewId, String tempThumbPath, String tempVideoPath, String uri, int width, int height) {
        super(viewId);
        this.tempThumbPath = tempThumbPath;
        this.tempVideoPath = tempVideoPath;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getEventName() {
        return "camera.onRecordingStart";
    }
}
