/*
 * Lets a shell view group of type T keep its children inside a separate inner ViewGroup. A
 * subclass supplies that inner group through getInnerViewGroup, and each child operation the base
 * manager performs (adding, reading, counting and removing) is forwarded to it instead of to T.
 * Indices and counts therefore refer to positions in the inner group, not in T itself. Each method
 * first asks PatchProxy whether it supports the call with the method's id and, if so, hands the
 * call to accessDispatch and skips its own body.
 */
package com.meituan.msc.mmpviews.shell.nest;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;

public abstract class MPNestedShellViewGroupManager<T extends MPBaseViewGroup, InnerViewGroup extends ViewGroup, S extends BaseUiNode>
        extends MPShellDelegateViewGroupManager<T, S> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must return the group that actually holds T's children; every method below calls it again on
     * each use, so it should yield the same instance for a given T.
     */
    public abstract InnerViewGroup getInnerViewGroup(T t);

    @Override
    public void addView(T t, View view, int i) {
        Object[] objArr = {t, view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7719936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7719936);
        } else {
            // The index is passed straight through, so i follows ViewGroup.addView's own rules,
            // where -1 appends the view at the end.
            getInnerViewGroup(t).addView(view, i);
        }
    }

    @Override
    public View getChildAt(T t, int i) {
        Object[] objArr = {t, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14315156)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14315156);
        }
        return getInnerViewGroup(t).getChildAt(i);
    }

    @Override
    public int getChildCount(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12370343)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12370343)).intValue();
        }
        // Reporting the inner group's count keeps this consistent with getChildAt and
        // removeViewAt, which index that same group.
        return getInnerViewGroup(t).getChildCount();
    }

    @Override
    public void removeAllViews(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6456901)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6456901);
        } else {
            getInnerViewGroup(t).removeAllViews();
        }
    }

    @Override
    public void removeViewAt(T t, int i) {
        Object[] objArr = {t, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3293350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3293350);
        } else {
            getInnerViewGroup(t).removeViewAt(i);
        }
    }
}
