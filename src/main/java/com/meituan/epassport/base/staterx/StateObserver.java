/*
 * Receives a State object when it changes or reports an error.
 */
package com.meituan.epassport.base.staterx;

/**
 * 状态观察者
 */
public interface StateObserver {
    void onStateChanged(State state);
    void onStateError(State state);
}
