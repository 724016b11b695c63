/*
 * Draggable floating view that inflates a button plus a time label, follows the finger by moving
 * its window through WindowManager.updateViewLayout, and on release snaps to the nearer left or
 * right screen edge. A touch whose down and final positions differ by under 3 pixels on each axis
 * counts as a tap and calls the subclass's floatinButtonClick; subclasses also supply the label
 * through setButtonText. The view must already be added to a WindowManager and given its
 * LayoutParams through setParams before touches arrive, because every move rewrites mParams.x and
 * mParams.y. setRecordTime updates the label shown under the button.
 */
package com.dianping.screenrecord.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;

/**
 * 录屏浮球
 */
public abstract class FloatingButton extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so each new instance overwrites them; viewHeight adds the button's and the time
     * label's layout heights.
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * Shared by all instances; 0 means not yet resolved.
     */
    private static int statusBarHeight;

    private WindowManager windowManager;
    private TextView recordTime;

    private int screenWidth;
    private int screenHeight;
    /**
     * Finger position in raw screen pixels, with y measured from below the status bar.
     */
    private float xInScreen; // 手指触屏时的位置
    private float yInScreen;
    /**
     * Position at ACTION_DOWN, kept for the tap test on release.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Finger offset inside the view, subtracted when positioning so the view keeps the same offset
     * under the finger while dragging.
     */
    private float xInView; // 触点在自身View的位置
    private float yInView;
    private WindowManager.LayoutParams mParams;
    private View layoutView;
    public Context mContext;

    public FloatingButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fe92a2efc53725b3b4127fee367a7988", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fe92a2efc53725b3b4127fee367a7988");
            return;
        }
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(b.a(R.layout.floating_layout), this);

        layoutView = findViewById(R.id.record_floating);
        TextView recordButton = (TextView) layoutView;
        // setButtonText runs inside this constructor, so a subclass override executes before the
        // subclass's own constructor body.
        recordButton.setText(setButtonText());

        recordTime = (TextView) findViewById(R.id.record_time);

        viewWidth = layoutView.getLayoutParams().width;
        viewHeight = layoutView.getLayoutParams().height + recordTime.getLayoutParams().height;
        // Screen size is read once here; a later change of display size is not picked up by the
        // snapping in touchEnd.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    public abstract String setButtonText();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "d4aace39099daec161790e35e62b51fc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "d4aace39099daec161790e35e62b51fc");
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchBegin();
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // The status bar height is subtracted so vertical positions count from below the
                // status bar rather than from the top of the screen.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                touchEnd();
                // By this point touchEnd has already replaced xInScreen with the snapped position,
                // so the x test compares the down point with that value; e.g. down y 200 and last
                // y 201 differ by 1, which passes the y test.
                if (Math.abs(xDownInScreen - xInScreen) < 3 && Math
                        .abs(yDownInScreen - yInScreen) < 3) {
                    floatinButtonClick();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    private void touchBegin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42c61cd65a8b81883e7ecf9431ede2b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42c61cd65a8b81883e7ecf9431ede2b6");
            return;
        }
        // touchBegin and touchEnd both set the background to full opacity.
        layoutView.getBackground().setAlpha(255);
    }

    private void touchEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fff76a63e26b97107ffab4e07efd308b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fff76a63e26b97107ffab4e07efd308b");
            return;
        }
        layoutView.getBackground().setAlpha(255);

        // 松手后吸附到最近的屏幕左右边缘
        int halfWidth = screenWidth / 2;
        // Example: screenWidth 1080, viewWidth 200; a left edge at 500 puts the centre at 600, not
        // below 540, so x becomes 880; a left edge at 300 (centre 400) snaps to 0.
        int alignX = (int) (xInScreen - xInView);
        if (alignX + viewWidth / 2 < halfWidth) {
            alignX = 0;
        } else {
            alignX = (screenWidth - viewWidth);
        }
        // Converted back to a finger position so updateViewPosition's subtraction of xInView
        // yields exactly alignX; y keeps the last finger position.
        xInScreen = alignX + xInView;
        updateViewPosition();
    }

    // MARK : - getter setter
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    // 根据触摸屏幕的位置计算 View 在手机屏幕上的位置  并通过手机的WindowManager重绘View
    private void updateViewPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a049ce9a480e1dd7bb67da8a4db3ac21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a049ce9a480e1dd7bb67da8a4db3ac21");
            return;
        }
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        // windowAnimations is cleared so the window jumps to each new position without an
        // animation.
        mParams.windowAnimations = 0;
        windowManager.updateViewLayout(this, mParams);
    }


    // 用于获取状态栏的高度。
    private int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "332bf207ba324d22bcc46a4d4f61396f", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "332bf207ba324d22bcc46a4d4f61396f");
        }
        // Reads the status_bar_height id from com.android.internal.R$dimen by reflection and
        // converts it with this view's resources; on failure the trace is printed, the value stays
        // 0, the lookup is retried on the next call and positions are not offset.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    // 子类实现  设置点击事件
    public abstract void floatinButtonClick();

    // 设置录屏计时
    public void setRecordTime(String timeText) {
        if (PatchProxy.isSupport(new Object[]{timeText}, this, changeQuickRedirect, false, "9a09ddf726e8a372e2776a8e44b0281f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timeText}, this, changeQuickRedirect, false, "9a09ddf726e8a372e2776a8e44b0281f");
            return;
        }
        // recordTime comes from findViewById, so the check skips the update when the layout has no
        // record_time view.
        if (recordTime != null) {
            recordTime.setText(timeText);
        }
    }
}
