package com.meituan.android.mrn.component.realtimeblurview;

/**
 * 实时模糊视图发给 JS 的事件
 */
public enum RealTimeBlurViewEventType {
    BLUR_READY("onBlurReady");

    private final String jsEventName;

    RealTimeBlurViewEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    public String getJSEventName() {
        return jsEventName;
    }
}
