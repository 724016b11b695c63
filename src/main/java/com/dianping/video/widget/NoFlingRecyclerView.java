/*
 * A RecyclerView that discards horizontal fling velocity and passes only vertical flings on to the
 * superclass. Each method first asks PatchProxy.isSupport with its own integer id. When that
 * returns true, the method uses the result of accessDispatch in place of its own body.
 */
package com.dianping.video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoFlingRecyclerView extends RecyclerView {
    /**
     * Shared static hook that every method here passes to PatchProxy.isSupport along with that
     * method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3758308084822610988L);
    }

    // Horizontal fling velocity is dropped; only vertical flings are passed on.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both velocities are boxed into one array so PatchProxy can receive the arguments in a
        // uniform shape.
        Object[] objArr = {new Integer(velocityX), new Integer(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1594896)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1594896)).booleanValue();
        }
        // Worked example: fling(1200, -800) becomes super.fling(0, -800), so only the vertical
        // component can start a fling, and the superclass decides the returned boolean.
        return super.fling(0, velocityY);
    }

    public NoFlingRecyclerView(Context context) {
        // The superclass constructor has to run first, so the dispatch check afterwards cannot
        // skip it; the same holds in the other two constructors.
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15609313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15609313);
        }
    }

    public NoFlingRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2579832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2579832);
        }
    }

    public NoFlingRecyclerView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3562993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3562993);
        }
    }
}
