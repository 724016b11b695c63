/*
 * Supplies one shared, stateless touch listener that forwards every touch to the static
 * SafeKeyBoardHelper.handleTouch unless PatchProxy diverts it.
 */
package com.meituan.android.paybase.widgets.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SafeKeyBoardTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly at class load, so getInstance never returns null and each caller gets the
     * same object.
     */
    private static final SafeKeyBoardTouchListener INSTANCE = new SafeKeyBoardTouchListener();

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View archView, MotionEvent event) {
        Object[] objArr = {archView, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3d7123381ad30b8e30c56d00940db9c",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "f3d7123381ad30b8e30c56d00940db9c")).booleanValue();
        }
        // The boolean returned tells Android whether this listener consumed the event.
        return SafeKeyBoardHelper.handleTouch(archView, event);
    }
}
