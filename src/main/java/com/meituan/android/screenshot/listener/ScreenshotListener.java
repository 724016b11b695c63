/*
 * Callback invoked with a path string when a screenshot is taken.
 */
package com.meituan.android.screenshot.listener;

/**
 *desc: 截屏时候的监听事件
 *
 */
public interface ScreenshotListener {
    void onScreenshotTaken(String path);
}
