/*
 * Provides a FrameLayout that draws its children and then asks a DrawCallback whether the first
 * draw is done, stopping once it answers true. The latch firstDraw is shared by dispatchDraw and
 * setFirstDraw. It starts false and takes the callback's answer after each draw, and
 * setFirstDraw(false) reopens the polling. With no callback set, drawing goes on and nothing is
 * latched.
 */
package com.sankuai.merchant.platform.base.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomRenderLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, and also reachable through getmCallback and setmCallback. Null makes dispatchDraw
     * skip the check.
     */
    public DrawCallback callback;
    /**
     * Once this is true, dispatchDraw no longer calls the callback.
     */
    private boolean firstDraw;

    /**
     * Polled after each draw until it returns true. The returned value becomes firstDraw.
     */
    public interface DrawCallback {
        boolean isFirstDrawDone();
    }

    /**
     * Each constructor clears firstDraw unless changeQuickRedirect takes over that constructor.
     */
    public CustomRenderLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5663d712b8095a2187497066baa17dfe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5663d712b8095a2187497066baa17dfe", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.firstDraw = false;
        }
    }

    public CustomRenderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "3549a8d761cc153c111d2f3203eeacb8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "3549a8d761cc153c111d2f3203eeacb8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.firstDraw = false;
        }
    }

    public CustomRenderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "09ef66cb06abd0563b399dcc4f398673", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "09ef66cb06abd0563b399dcc4f398673", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.firstDraw = false;
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "edf1d7cc092c6cbfcddeee3a29f27520", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "edf1d7cc092c6cbfcddeee3a29f27520", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Children are drawn before the callback is asked. Example: if it returns false on frames
        // one and two and true on frame three, it is called three times and then not again until
        // setFirstDraw(false).
        super.dispatchDraw(canvas);
        if (!this.firstDraw && this.callback != null) {
            this.firstDraw = this.callback.isFirstDrawDone();
        }
    }

    public DrawCallback getmCallback() {
        return this.callback;
    }

    public void setmCallback(DrawCallback drawCallback) {
        this.callback = drawCallback;
    }

    /**
     * Passing false makes the next dispatchDraw consult the callback again. Passing true stops it
     * without asking.
     */
    public void setFirstDraw(boolean z) {
        this.firstDraw = z;
    }
}
