/*
 * Reports soft-keyboard show and hide to a single listener by watching the layout's own height
 * change in onSizeChanged. A listener registered through setOnkbdStateListener receives -3 when
 * the height shrinks and 1 when it grows. A width-only change reports nothing. Without a listener,
 * size changes go only to the base class.
 */
package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResizeLinearLayout extends LinearLayout {
    public static final int KEYBOARD_STATE_HIDE = 1;
    /**
     * Declared as a byte while the callback takes an int; onSizeChanged passes the literal -3,
     * which equals this value.
     */
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = ResizeLinearLayout.class.getSimpleName();
    /**
     * Only one listener is held: a later set replaces the earlier one, and setting null turns
     * reporting off.
     */
    public onKybdsChangeListener mListener;

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    static {
        a.c(-2423407054981587752L);
    }

    public ResizeLinearLayout(Context context) {
        // Java requires super to run before the patch check, so even a patched constructor yields
        // a fully built LinearLayout.
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ResizeLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5919849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5919849);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] objArr = {new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)};
        ChangeQuickRedirect changeQuickRedirect = ResizeLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6391830)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6391830);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.mListener == null) {
            return;
        }
        // A shrinking height means the soft keyboard came up, a growing one that it went away
        if (oldh - h > 0) {
            this.mListener.onKeyBoardStateChange(-3);
        } else if (oldh - h < 0) {
            this.mListener.onKeyBoardStateChange(1);
        }
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.mListener = listener;
    }

    public ResizeLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = ResizeLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10246873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10246873);
        }
    }

    public ResizeLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = ResizeLinearLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3439551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3439551);
        }
    }
}
