/*
 * A small draggable floating debug window, moved through WindowManager. The caller must pass its
 * LayoutParams through setParams before any touch arrives, since moves write into them. A press
 * records the finger's screen position and its offset inside the view. Each move places the window
 * so the grabbed point stays under the finger. On release, a tap opens the app's debug page, and
 * the window then snaps to the nearer side edge and dims. Window size and status bar height are
 * static, shared by all instances.
 */
package com.dianping.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

public class DebugWindowSmallView extends LinearLayout {

    /**
     * 记录小悬浮窗的宽度
     */
    public static int windowWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int windowHeight;

    /**
     * 记录系统状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float rawY;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    public float downRawX;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    public float downRawY;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    public float offsetX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    public float offsetY;

    /**
     * 小悬浮窗的View
     */
    public View layoutView;

    public int screenWidth;
    public int screenHeight;

    public Context context;

    public DebugWindowSmallView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.debug_window_small, this);
        layoutView = findViewById(R.id.small_window_layout);
        // Static, so the most recently constructed instance sets the size used by every instance.
        windowWidth = layoutView.getLayoutParams().width;
        windowHeight = layoutView.getLayoutParams().height;
        // Screen size is read once here and is not refreshed later.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    private void openDebugPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://debug"));
        // NEW_TASK is required when starting an activity from a non-activity context; setPackage
        // keeps the intent inside this app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    // 松手后贴到距离较近的屏幕左右边缘
    private void snapToEdge() {
        // Dims the idle window; the next press restores full opacity.
        layoutView.getBackground().setAlpha(80);
        int edge = screenWidth / 2;
        // Example: screenWidth 1080, windowWidth 200, offsetX 50, rawX 700 gives left 650, centre
        // 750 ≥ 540, so left becomes 880 and rawX 930.
        rawX = ((int) (rawX - offsetX) + windowWidth / 2 >= edge ? screenWidth - windowWidth : 0) + offsetX;
        updateLayoutPosition();
    }

    private void updateLayoutPosition() {
        // The window's top-left is the finger position minus where the finger grabbed the view.
        layoutParams.x = (int) (rawX - offsetX);
        layoutParams.y = (int) (rawY - offsetY);
        // Zero means no window animation, so position updates take effect directly.
        layoutParams.windowAnimations = 0;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 0 means not found yet, so a failed lookup is retried on every call; once found, the height
     * is cached for all instances.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetBackgroundAlpha();
                // getX and getY are relative to the view, giving the grab offset kept for the
                // whole drag.
                offsetX = event.getX();
                offsetY = event.getY();
                downRawX = event.getRawX();
                // The status bar height is subtracted from every y reading, so downRawY and rawY
                // share one frame for the tap test and the window's y position.
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updateLayoutPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Movement under 3 px on both axes counts as a tap. It is judged before the snap
                // moves rawX to the edge.
                if (Math.abs(downRawX - rawX) < 3 && Math.abs(downRawY - rawY) < 3) {
                    openDebugPage();
                }
                snapToEdge();
                break;
            default:
                break;
        }
        // Always true, so the view consumes every touch event, including actions it ignores.
        return true;
    }

    private void resetBackgroundAlpha() {
        layoutView.getBackground().setAlpha(255);
    }

    /**
     * updateLayoutPosition writes into this object and passes it to updateViewLayout, so it must
     * be set before the first move or release.
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }
}
