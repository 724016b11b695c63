/*
 * Told when a trigger becomes active and when it is cleared.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

/**
 * desc: 通知监听触发有效性
 */
public interface TriggerListener {
    void onTriggered();

    void onCleared();
}
