/*
 * A FrameLayout with no behaviour of its own. Its three constructors pass straight to the matching
 * FrameLayout constructors, then call PatchProxy.accessDispatch when PatchProxy.isSupport reports
 * a dispatch for them. No code follows that dispatch, so there is nothing for it to skip.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomSheetView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7573912863714294130L);
    }

    public BottomSheetView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,16333694)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,16333694);
        }
    }

    public BottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect,9826838)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect,9826838);
        }
    }

    public BottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect,5554322)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect,5554322);
        }
    }
}
