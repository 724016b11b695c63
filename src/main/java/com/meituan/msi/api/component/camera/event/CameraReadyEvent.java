/*
 * Event carrying a camera view's id, published as camera.onInitDone, with an optional maxZoom
 * value.
 */
package com.meituan.msi.api.component.camera.event;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class CameraReadyEvent extends BaseCameraEvent{
    public CameraReadyEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onInitDone";
    }

    public Integer maxZoom;
}
