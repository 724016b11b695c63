/*
 * An input field whose right-hand drawable clears its text. It extends BasicInputText and
 * overrides that class's onRightDrawableClicked hook, leaving all other input behavior to the
 * parent. The constructors only forward to the parent constructors and add no setup of their own.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以清空内容的View
 */
public class InputClearText extends BasicInputText {
    /**
     * Robust patch hook shared by the methods here. When a patch is present, the patched version
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1395121705416725664L);
    }

    public InputClearText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 434934)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 434934);
        }
    }

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15839439)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15839439);
        }
    }

    public InputClearText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4766038)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4766038);
        }
    }

    private void initViews() {
    }


    @Override
    public void onRightDrawableClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16365652)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16365652);
            return;
        }
        // Clears only when there is text, so a click on an empty field makes no setText call.
        // TextUtils.isEmpty also treats null text as empty.
        if (!TextUtils.isEmpty(getText())) {
            setText(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12515807)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12515807);
            return;
        }
        // super.onFinishInflate runs before the local setup, and a patched dispatch skips both.
        super.onFinishInflate();
        initViews();
    }
}
