/*
 * Registers the "MSCView" component: the manager builds MPViewGroup instances for display and
 * creates the node objects that back them. Node creation has two paths. createNodeSync produces a
 * FlattenUIView that also receives a ViewConfig, and createNode produces a UIViewNode, while
 * supportsSyncCreate returning true reports that the sync path is available. Hover and class props
 * are inherited from MPBaseHoverViewManager.
 */
package com.meituan.msc.mmpviews.view;

import com.meituan.msc.jse.module.annotations.ReactModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.FlattenUIView;
import unnamed.ThemedContext;
import unnamed.UIViewNode;
import unnamed.ViewConfig;

@ReactModule(name = "MSCView")
public class MPViewManager extends MPBaseHoverViewManager<MPViewGroup, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(3018730948301360509L);
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the same string as the @ReactModule annotation unless a patch supplies another
        // value.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1413805) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1413805) : "MSCView";
    }

    @Override
    public boolean supportsSyncCreate() {
        // Unlike the other methods this one has no patch hook, so its result is always true.
        return true;
    }

    @Override
    public MPViewGroup createViewInstance(ThemedContext themedContext) {
        Object[] objArr = {themedContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7565040) ? (MPViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7565040) : new MPViewGroup(themedContext);
    }

    @Override
    public BaseUiNode createNodeSync(ThemedContext themedContext, int i, String str, ViewConfig viewConfig) {
        Object[] objArr = {themedContext, new Integer(i), str, viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The id and string are passed to the node unchanged, together with the view config that
        // only this sync path supplies.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12833605) ? (BaseUiNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12833605) : new FlattenUIView(themedContext, i, str, viewConfig);
    }

    @Override
    public BaseUiNode createNode(ThemedContext themedContext, int i, String str) {
        Object[] objArr = {themedContext, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1647194) ? (BaseUiNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1647194) : new UIViewNode(themedContext, i, str);
    }
}
