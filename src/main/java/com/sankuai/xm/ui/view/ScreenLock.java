/*
 * Dims the screen while keeping it awake. lock holds a screen-dim wake lock and covers the
 * activity's content with a full-screen popup painted with a background drawable, by default
 * mostly opaque black. release hides the popup and drops the lock so the instance can lock again.
 * destory does the same, then clears the popup and activity references, so the instance must not
 * be used afterwards.
 */
package com.sankuai.xm.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 可用于关闭屏幕的界面 保持屏幕常亮, 但黑底白字,达到省电的目的.
 *
 */
public class ScreenLock {
    private Activity activity;
    private PopupWindow popupWindow;
    private PowerManager.WakeLock dimWakeLock;

    /**
     * 初始化.
     *
     * @param activity activity界面
     */
    public ScreenLock(Activity activity) {
        this.activity = activity;
        // An empty view stretched to fill the parent, so the popup's background drawable is what
        // covers the screen.
        popupWindow = new PopupWindow(new View(activity), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        dimWakeLock = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dim_wake_loc");
        // With reference counting off, a single release frees the lock no matter how many times it
        // was acquired.
        dimWakeLock.setReferenceCounted(false);
    }

    /**
     * 释放唤醒锁.
     *
     * @param wakeLock wakeLock
     */
    private static final void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // The isHeld check lets release run when the lock is already free without the release call
        // being made on an unheld lock.
        if ((wakeLock != null) && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 获取唤醒锁.
     *
     * @param wakeLock wakeLock
     */
    private static final void acquireWakeLock(PowerManager.WakeLock wakeLock) {
        // Checking isHeld first means repeated lock calls acquire only once.
        if ((wakeLock != null) && (!wakeLock.isHeld())) {
            wakeLock.acquire();
        }
    }

    /**
     * 锁屏状态.
     *
     * @return 状态
     */
    public final boolean isLocking() {
        return popupWindow.isShowing();
    }

    /**
     * 锁定屏幕.
     */
    public final void lock() {
        // An alpha of 224 out of 255 leaves the black overlay slightly see-through.
        lock(new ColorDrawable(Color.argb(224, 0, 0, 0)));
    }

    /**
     * 锁定屏幕.
     *
     * @param drawable 锁定界面
     */
    public final void lock(Drawable drawable) {
        acquireWakeLock(dimWakeLock);

        popupWindow.setBackgroundDrawable(drawable);
        // The popup is anchored to the activity's root content view, so that view must already be
        // attached when lock is called.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * 释放唤醒锁.
     */
    public final void release() {
        popupWindow.dismiss();

        releaseWakeLock(dimWakeLock);
    }

    /**
     * 释放资源.
     */
    public final void destory() {
        releaseWakeLock(dimWakeLock);
        popupWindow.dismiss();

        popupWindow = null;
        activity = null;
    }
}
