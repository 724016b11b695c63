/*
 * View manager registered as MSCNestedScrollHeader that creates a plain MPViewGroup for each
 * header view. Unlike the body manager, it does not override createShadowNodeInstance, so its
 * shadow node is whatever MPShellDelegateViewGroupManager creates. Both overrides route through
 * PatchProxy first and fall back to their default result when no redirect is supported for their
 * method ID.
 */
package com.meituan.msc.mmpviews.scroll.nested;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.view.MPViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MSCNestedScrollHeaderViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7190867633053607104L);
    }

    @Override
    @NonNull
    public MPViewGroup createViewInstance(@NonNull ThemedContext themedContext) {
        Object[] objArr = {themedContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6551838)) {
            return (MPViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6551838);
        }
        return new MPViewGroup(themedContext);
    }

    @Override
    @NonNull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8012838)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8012838);
        }
        // This is the name the header manager is registered under, and it must match the component
        // name used for the header.
        return "MSCNestedScrollHeader";
    }
}
