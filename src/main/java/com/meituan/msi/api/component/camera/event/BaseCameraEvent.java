package com.meituan.msi.api.component.camera.event;

import com.meituan.msi.annotations.MsiSupport;

/**
 * An event of a camera component, sent to the front end under {@link #getEventName()} with the id of the
 * camera view it comes from.
 */
@MsiSupport
public abstract class BaseCameraEvent {
    public int viewId;

    public BaseCameraEvent(int viewId) {
        this.viewId = viewId;
    }

    public abstract String getEventName();
}
