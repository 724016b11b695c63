package com.meituan.android.uitool.base.behavior;

/**
 * A behavior whose state changes need the host view redrawn: it is given the view as its
 * callback and calls refresh() after each change.
 */
public interface BehaviorHost {

    void setCallback(BehaviorCallback callback);

    interface BehaviorCallback {
        void refresh();
    }
}
