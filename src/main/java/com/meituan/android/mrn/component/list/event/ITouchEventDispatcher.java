/*
 * Keeps registered touchable listeners and dispatches motion events to them with optional extra
 * arguments.
 */
package com.meituan.android.mrn.component.list.event;

import android.view.MotionEvent;

/**
 *  触摸事件分发管理者
 */
public interface ITouchEventDispatcher {
    /**
     * 外部注册事件
     * @param mTouchEventListener 要注册的事件
     */
    void registerTouchableEvent(MTouchableInterface mTouchEventListener);
    /**
     * Because objects is a varargs array, callers may pass no extra arguments and implementations
     * then see an empty array.
     */
    void dispatchTouchable(MotionEvent touchEvent, Object... objects);
}
