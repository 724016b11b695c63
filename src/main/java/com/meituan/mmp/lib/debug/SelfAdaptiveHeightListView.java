/*
 * A ListView whose measured height grows to fit all of its rows, rather than the height its parent
 * offers, so every item is shown without the list scrolling itself. Each constructor and onMeasure
 * first ask PatchProxy whether a redirect is registered for their method id. If one is, they hand
 * the call to it and return; otherwise the normal ListView behaviour runs.
 */
package com.meituan.mmp.lib.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfAdaptiveHeightListView extends ListView {
    /**
     * Shared by all instances and passed to PatchProxy.isSupport together with each method's id to
     * decide whether the regular code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3136551485046703582L);
    }

    public SelfAdaptiveHeightListView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16503977)) {
            PatchProxy.accessDispatch(args, this, redirect, 16503977);
            return;
        }
    }

    public SelfAdaptiveHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4443862)) {
            PatchProxy.accessDispatch(args, this, redirect, 4443862);
            return;
        }
    }

    public SelfAdaptiveHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect redirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 376945)) {
            PatchProxy.accessDispatch(args, this, redirect, 376945);
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = SelfAdaptiveHeightListView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2222587)) {
            PatchProxy.accessDispatch(args, this, redirect, 2222587);
            return;
        }
        // Measure with the largest AT_MOST height so every item is laid out and the list wraps its content
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
