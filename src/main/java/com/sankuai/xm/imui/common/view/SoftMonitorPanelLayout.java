/*
 * A FrameLayout panel that can collapse to zero size on devices with a navigation bar. hidePanel
 * and showPanel only flip mIsHide, and isVisible reports that flag. The flag takes effect in the
 * next onMeasure: while it is set and UiUtils.hasDeviceNavigationBar is true, the extra height is
 * set to 0 through UiUtils.updateExtraHeight and both dimensions are measured at size 0.
 */
package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.UiUtils;

public class SoftMonitorPanelLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so a new panel reports isVisible true and measures normally.
     */
    private boolean mIsHide;

    public SoftMonitorPanelLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fc27a6928af16951f0a32c7a982473cb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fc27a6928af16951f0a32c7a982473cb", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SoftMonitorPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "547386b5fe005e7b0061a00730be2b90", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "547386b5fe005e7b0061a00730be2b90", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SoftMonitorPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3b45bc30d31167c305eb98be20d33d7d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3b45bc30d31167c305eb98be20d33d7d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Does not request a layout. The panel shrinks only on the next measure pass that some other
     * change triggers.
     */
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
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "aea0c4122f93ffcb20ac04121db6679c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "aea0c4122f93ffcb20ac04121db6679c", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Without a navigation bar, a hidden panel still measures with the parent's specs, so
        // hiding alone does not change its size.
        if (mIsHide && UiUtils.hasDeviceNavigationBar(getContext())) {
            UiUtils.updateExtraHeight(this, 0);
            // Size 0 keeps the height spec's mode and is used for the width too. For example,
            // EXACTLY on height gives an exact 0 by 0 measure.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.getMode(heightMeasureSpec));
            widthMeasureSpec = heightMeasureSpec = spec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
