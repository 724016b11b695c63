/*
 * Tracks the height available to this layout across measure passes and tells registered listeners
 * when it shrinks or grows by a keyboard-sized amount. Each onMeasure passes a height into
 * handleBeforeMeasure, which compares it with preDisplayHeight, stores the difference in
 * keyboardHeight and calls calculateKeyboardShowing to notify listeners. With a translucent status
 * bar, the visible window frame height replaces the measure-spec height. onSizeChanged records the
 * first height, or every height while the monitor is off, in mMaxParentHeight, and onMeasure can
 * pin the measured height to it.
 */
package com.sankuai.xm.chatkit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;

import java.util.ArrayList;

/**
 * 键盘感知Layout
 */
public class SoftMonitorLayout extends RelativeLayout {
    private String TAG = SoftMonitorLayout.class.getSimpleName();

    private Context mContext;

    /**
     * Written by calculateKeyboardShowing after each notification: true when the last one sent was
     * OnSoftPop.
     */
    public boolean lastKeyboardShowing;
    // 上一次测量得到的可见布局高度。
    public int preDisplayHeight;
    // 软键盘的高度。
    public int keyboardHeight;
    // 软键盘弹出阈值
    private int mMinChangeThreshold;
    // 父布局高度
    private int mMaxParentHeight = 0;

    private ArrayList<Integer> heightList = new ArrayList<>();

    //--------------监视器开关 START--------------

    // 默认打开监视器。
    private boolean mEnable = true;

    /**
     * 打开/关闭默认键盘监视器。
     *
     * @param able: true表示开启默认监视器，false表示关闭默认监视器。
     */
    public void setMonitorEnable(boolean able) {
        mEnable = able;
    }

    //--------------监视器开关 END------------------


    //--------------默认键盘弹出收起监听器 START--------------

    public interface OnResizeListener {
        void OnSoftPop(int keyboardHeight);

        void OnSoftClose(int keyboardHeight);

        void OnSoftChangeHeight(int keyboardHeight);
    }

    /**
     * Listeners are notified in the order they were added.
     */
    private ArrayList<OnResizeListener> mListeners = new ArrayList<>();

    // 添加默认键盘监听者。
    public void setOnResizeListener(OnResizeListener l) {
        // Adding a listener that is already present is ignored, so it is never notified twice per
        // change.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    // 获取默认键盘监听者队列。
    public ArrayList<OnResizeListener> getOnResizeListeners() {
        return mListeners;
    }

    //--------------默认键盘弹出收起监听器 END--------------


    public SoftMonitorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Height changes smaller than 120dp are not reported as keyboard events.
        this.mMinChangeThreshold = UiUtils.dp2px(context, 120.0F);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        log("onSizeChanged mMaxParentHeight : " + mMaxParentHeight + ", h ：" + h);

        // The first call records the initial height. While the monitor is disabled, every resize
        // refreshes it, so re-enabling uses the latest full height.
        if (mMaxParentHeight == 0 || !mEnable) {
            mMaxParentHeight = h;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 根据键盘高度判断是否弹起
     */
    private void calculateKeyboardShowing(int displayHeight) {
        // 判断软件盘收起或者弹出,只有在状态改变后才触发
        if (displayHeight == preDisplayHeight) {
            return;
        }
        // Example: preDisplayHeight 1800 and displayHeight 1000 give a change of 800. That is
        // above a 120dp threshold of 360px at 3x density, so listeners get OnSoftPop.
        int change = Math.abs(displayHeight - preDisplayHeight);
        // 变化量等于虚拟导航栏高度时不通知聊天面板
        if (change == UiUtils.getNavigationBarHeight(getContext())) {
            return;
        }
        if (change < mMinChangeThreshold) {
            return;
        }
        // Equal heights returned early, so here a smaller height means the keyboard appeared and a
        // larger one means it closed.
        boolean showing = displayHeight <= preDisplayHeight;
        if (showing) {
            if (mListeners != null) {
                for (OnResizeListener listener : mListeners) {
                    listener.OnSoftPop(keyboardHeight);
                }
            }
        } else {
            if (mListeners != null) {
                for (OnResizeListener listener : mListeners) {
                    listener.OnSoftClose(keyboardHeight);
                }
            }
        }
        lastKeyboardShowing = showing;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-Activity context or a translucent status bar still runs detection, but the child
        // is measured with the unmodified spec.
        if(!(mContext instanceof Activity) || UiUtils.isTranslucentStatus((Activity) mContext)){
            handleBeforeMeasure(measureHeight(heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (!mEnable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        handleBeforeMeasure(measureHeight(heightMeasureSpec));
        if (mMaxParentHeight != 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (UiUtils.hasDeviceNavigationBar(mContext)) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, mode);
            } else {
                // Without a navigation bar, the height is fixed at the recorded full height, so
                // children are measured against it rather than against the reduced height.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxParentHeight, mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 对于有限的模式下，默认大小的规格大小 ,UNSPECIFIED返回 0
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void log(String msg) {
        UILog.d(TAG + " " + msg);
    }

    /**
     * 测量前根据可见高度的变化判断软键盘状态
     */
    public void handleBeforeMeasure(int keyboardHeight) {
        boolean translucentStatusBar = false;
        if(mContext instanceof Activity && UiUtils.isTranslucentStatus((Activity) mContext)){
            translucentStatusBar = true;
        }
        if (translucentStatusBar) {
            getChildAt(1);
            Rect windowRect = new Rect();
            getWindowVisibleDisplayFrame(windowRect);
            // The parameter shadows the field, so this replaces the passed-in height with the
            // visible window frame height rather than setting the field.
            keyboardHeight = windowRect.bottom - windowRect.top;
            // The first valid height only seeds the baseline; no listener is notified on that
            // pass.
            if (preDisplayHeight <= 0) {
                preDisplayHeight = keyboardHeight;
                return;
            }
        } else {
            if (keyboardHeight <= 0) {
                return;
            }
            if (preDisplayHeight <= 0) {
                preDisplayHeight = keyboardHeight;
                return;
            }
        }
        // The field receives the size of the change, e.g. 1800 to 1000 gives 800, and that value
        // is what listeners receive.
        this.keyboardHeight = Math.abs(keyboardHeight - preDisplayHeight);
        calculateKeyboardShowing(keyboardHeight);
        // The baseline is updated only after notifying, so calculateKeyboardShowing compares
        // against the previous pass.
        preDisplayHeight = keyboardHeight;
    }

}
