/*
 * Receives the events that can end a first-screen render measurement, such as render success,
 * touch, stop or timeout; three of them pass timestamps.
 */
package com.meituan.android.common.weaver.impl.natives;

public interface INativeEnd {
    /**
     * FFP中view树首渲染结束的回调
     */
    void onFFPSuccess(long ts);

    void onViewRender();

    void onUserTouchView(long ts);

    void onActivityStop();

    void onMapLoaded();

    void onTimeout(long ts);
}
