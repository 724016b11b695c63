/*
 * SwipeBackHelper wraps an implementing activity when isSwipeBackEnabled returns true, and checks
 * isSwipeBackAllowed when the activity is the page beneath another.
 */
package com.dianping.swipeback;

import android.view.View;

/**
 * activity那继承这个接口，就可以侧滑退出。
 */
public interface SwipeBackable {
	boolean isSwipeBackEnabled();

	boolean isSwipeBackAllowed();

	/**
	 * 侧滑进度触发监听事件
	 */
	void onSwipeProgress(float progress);

	/**
	 * 侧滑结束后监听事件
	 */
	void onSwipeStateChanged(int state);

    void onContentViewChanged(View contentView);

    void onScrollViewDetached(View scrollView);

    void onScrollViewAttached(View scrollView);
}
