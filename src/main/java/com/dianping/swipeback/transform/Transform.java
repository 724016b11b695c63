/*
 * Contract for shifting or clipping a canvas from a swipe layout's edge flag and its content view.
 */
package com.dianping.swipeback.transform;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;

/**
 * 侧滑时对画布的变换，edgeFlag：1 左, 2 右, 4 上, 8 下
 */
public interface Transform {
    void transform(Canvas canvas, SwipeBackLayout swipeBackLayout, View content);
}
