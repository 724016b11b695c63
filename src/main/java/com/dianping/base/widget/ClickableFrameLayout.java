/*
 * Lets an optional callback decide whether this frame layout takes touch events away from its
 * children. When a listener is set, onInterceptTouchEvent returns its isClickable() answer;
 * otherwise FrameLayout's own interception applies. The listener is read on each intercept call,
 * so swapping it takes effect on the next touch event.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickableFrameLayout extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its answer is used directly as the interception result, so it must be cheap and side-effect
     * free.
     */
    public interface ClickListener {
        boolean isClickable();
    }

    /**
     * Public and also set through setClickListener; null restores default interception.
     */
    public ClickListener clickListener;

    static {
        b.a("d4e7b9958f49036cb716c79626df11e4");
    }

    // Each member first hands off to a Robust hot patch when one is installed.
    public ClickableFrameLayout(Context context) {
        super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0d19f3c1cee6884556fc1a855b6ac344", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0d19f3c1cee6884556fc1a855b6ac344");
		}
    }

    public ClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e424989fe851f34dce8d871519a65b78", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e424989fe851f34dce8d871519a65b78");
		}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "8505b2d55869cb3f898c4e869bc89c8b", 4611686018427387904L)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "8505b2d55869cb3f898c4e869bc89c8b")).booleanValue();
		}
        // With a listener returning true, a tap meant for a child button goes to this layout's
        // onTouchEvent instead.
        return clickListener == null ? super.onInterceptTouchEvent(ev) : clickListener.isClickable();
    }

    /**
     * Passing null clears the callback.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
