/*
 * View manager registered as MSCNestedScrollBody that pairs a plain MPViewGroup view with an
 * MSCNestedScrollBodyShadowNode, the node that holds the offsetTop prop. Each of its three
 * overrides first asks PatchProxy whether a replacement exists for its method ID on
 * changeQuickRedirect. If one does, the dispatched result is cast and returned; otherwise the
 * default node, view or name is built.
 */
package com.meituan.msc.mmpviews.scroll.nested;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.mmpviews.view.MPViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MSCNestedScrollBodyViewManager extends MPShellDelegateViewGroupManager<MPViewGroup, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-628135521032125967L);
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4527335)) {
            return (MPLayoutShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4527335);
        }
        // Returning the body shadow node, rather than the one the parent class would give, is what
        // lets this component accept the offsetTop prop.
        return new MSCNestedScrollBodyShadowNode();
    }

    @Override
    @NonNull
    public MPViewGroup createViewInstance(@NonNull ThemedContext themedContext) {
        Object[] objArr = {themedContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6689052)) {
            return (MPViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6689052);
        }
        // The view itself is a plain MPViewGroup; the body's extra behaviour lies only in its
        // shadow node.
        return new MPViewGroup(themedContext);
    }

    @Override
    @NonNull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13860358)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13860358);
        }
        // This is the name the manager is registered and looked up by, so it must match the
        // component name used when the body is created.
        return "MSCNestedScrollBody";
    }
}
