/*
 * Holds a hidden flag that affects only measuring. While hidden on a device with a navigation bar,
 * it resets its extra height through UiUtils and measures at zero size; otherwise it measures
 * normally.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.xm.chatkit.util.UiUtils;

/**
 * 键盘感知Panel
 */
public class SoftMonitorPanelLayout extends FrameLayout {

    /**
     * Toggled only by hidePanel and showPanel. It does not change View visibility or request a
     * layout on its own.
     */
    private boolean mIsHide;

    public SoftMonitorPanelLayout(Context context) {
        super(context);
    }

    public SoftMonitorPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftMonitorPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hidePanel() {
        mIsHide = true;
    }

    public void showPanel() {
        mIsHide = false;
    }

    public boolean isVisible() {
        return !mIsHide;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsHide && UiUtils.hasDeviceNavigationBar(getContext())) {
            UiUtils.updateExtraHeight(this, 0);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Keeps the parent's mode but sets both sizes to 0, so under EXACTLY the panel
            // measures as 0 by 0.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, mode);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
