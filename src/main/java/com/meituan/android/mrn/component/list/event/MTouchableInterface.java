/*
 * A touch handler, known by its event id, name, touchable type and view token, that consumes
 * motion events with extra parameters.
 */
package com.meituan.android.mrn.component.list.event;

import android.view.MotionEvent;

/**
 * RecyclerView模拟双端定义的事件分发管理类
 * <p>
 * 根据touchEvent和事件类型进行消费分发
 */
public interface MTouchableInterface {
    int getEventId();

    String getEventName();

    int getTouchableType();

    ViewToken getViewToken();

    void handleEvent(MotionEvent touchEvent, Object... functionParam);
}
