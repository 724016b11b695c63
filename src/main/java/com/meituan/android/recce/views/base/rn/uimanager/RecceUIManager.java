/*
 * UI manager contract. addRootView returns an int, and updateRootLayoutSpecs takes a root view tag
 * with width and height measure specs. Also returns an event dispatcher of a caller-chosen type.
 */
package com.meituan.android.recce.views.base.rn.uimanager;

import android.support.annotation.UiThread;
import android.view.View;

import com.meituan.android.recce.views.annotation.ThreadConfined;

public interface RecceUIManager {


    /**
     * The annotations confine this to the UI thread.
     */
    @UiThread
    @ThreadConfined("UI")
    <T extends View> int addRootView(T view);

    /**
     * 返回扩展的事件派发器
     */
    <T> T getEventDispatcher();

    @UiThread
    @ThreadConfined("UI")
    void updateRootLayoutSpecs(int rootViewTag, int widthMeasureSpec, int heightMeasureSpec);
}
