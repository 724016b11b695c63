/*
 * Provides a single touch listener, shared by any views it is attached to, that hands each event
 * to the static SafeKeyBoardView.handleTouch unless PatchProxy diverts it.
 */
package com.meituan.android.paybase.widgets.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SafeKeyBoardViewTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The listener holds no per-view state, so one eagerly built instance can be reused.
     */
    private static final SafeKeyBoardViewTouchListener INSTANCE = new SafeKeyBoardViewTouchListener();

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Object[] objArr = {view, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1b955c357706f1b7942041ae434431b",
                4611686018427387904L)) {
            // A diverted call must yield a Boolean, which is unboxed as the touch result.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "a1b955c357706f1b7942041ae434431b")).booleanValue();
        }
        return SafeKeyBoardView.handleTouch(view, event);
    }
}
