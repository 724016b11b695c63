/*
 * Event announcing that a camera view stopped, published as camera.onStop, with a sender-set
 * reason.
 */
package com.meituan.msi.api.component.camera.event;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class CameraStopEvent extends BaseCameraEvent{
    public String reason;

    public CameraStopEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "camera.onStop";
    }
}
