/*
 * A FrameLayout subclass that adds no layout or drawing behaviour of its own. Its three
 * constructors follow the usual View pattern. The one- and two-argument forms chain down to the
 * three-argument form, filling in a null AttributeSet and a defStyleAttr of 0. The PatchProxy
 * check in each runs only after the chained constructor has returned, so the view is already built
 * when any redirect is dispatched.
 */
package com.sankuai.meituan.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavViewGroup extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8930119179518843438L);
    }

    public NavViewGroup(@NonNull Context context) {
        this(context, null);
        // The checks run innermost first: the three-argument check, then the two-argument check,
        // then this one, so one construction can trigger up to three dispatches.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = NavViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12645597)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12645597);
        }
    }

    public NavViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = NavViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7064288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7064288);
        }
    }

    public NavViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = NavViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5141641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5141641);
        }
    }
}
