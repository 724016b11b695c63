package com.meituan.msi.api.component.camera.cameralmode.event;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

@MsiSupport
public class TouchEvent extends BaseCameraEvent {
    public boolean isDoubleTap;
    public TouchOrigin touchOrigin;
    /** The id of the view the touch landed on. */
    public int targetId;

    /** Where the touch landed, in dp from the screen's top left. */
    @MsiSupport
    public static class TouchOrigin {
        public int x;
        public int y;
    }

    public TouchEvent(int viewId, boolean isDoubleTap, TouchOrigin touchOrigin, int targetId) {
        super(viewId);
        this.isDoubleTap = isDoubleTap;
        this.touchOrigin = touchOrigin;
        this.targetId = targetId;
    }

    @Override
    public String getEventName() {
        return "camera.onTouch";
    }
}
