/*
 * Filters clicks so the subclass's onDebouncedClick runs only when more than 1000 ms have passed
 * since the last accepted click. lastClickTime is a per-instance field, so views sharing one
 * listener share one window.
 */
package com.meituan.ssologin.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 防抖点击监听器实现
 * 功能：防止用户快速多次点击导致的重复操作
 * 特性：设置1000ms的防抖时间，在此时间内重复点击将被忽略
 * 使用方式：继承此类并实现onDebouncedClick方法
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 上次点击时间
    public long lastClickTime;

    /**
     * 防抖点击监听器的默认构造函数
     * 初始化上次点击时间为0
     */
    public DebouncedClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13160037)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13160037);
            return;
        }
        lastClickTime = 0;
    }

    /**
     * 点击事件处理方法
     * 如果点击间隔大于1000ms，则执行点击处理，否则忽略
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 14390126)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 14390126);
            return;
        }
        // With lastClickTime at 0 a first click passes; e.g. accepted at 5000, then 5800 is
        // ignored (gap 800) and 6001 passes (gap 1001), while a gap of exactly 1000 is ignored.
        long currentTime = System.currentTimeMillis();
        // 检查点击间隔是否大于1000ms
        if (currentTime - lastClickTime > 1000L) {
            // Ignored clicks leave lastClickTime unchanged, so repeated tapping cannot extend the
            // window.
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    /**
     * 防抖动后的点击处理方法 - 子类需实现此方法
     * @param view 被点击的视图
     */
    public abstract void onDebouncedClick(View view);
}
