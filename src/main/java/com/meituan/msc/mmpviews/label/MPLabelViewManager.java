/*
 * Registers the label component under the name "MSCLabel" and supplies both halves of it: MSCLabel
 * views and MPLabelShadowNode shadow nodes. getShadowNodeClass and createShadowNodeInstance both
 * name MPLabelShadowNode and must stay in step, because MSCLabel forwards taps only when the
 * shadow node resolved for its id is an MPLabelShadowNode. Any other shadow type would silently
 * drop every label tap. Each method first checks PatchProxy for a redirect under its id.
 */
package com.meituan.msc.mmpviews.label;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MPLabelViewManager extends MPShellDelegateViewGroupManager<MSCLabel, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7270589257048116171L);
    }

    @NonNull
    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13725802)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13725802);
        }
        // Name this manager is registered under; elements declared as "MSCLabel" are routed here.
        return "MSCLabel";
    }

    @Override
    public Class<? extends MPLayoutShadowNode> getShadowNodeClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14466815)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14466815);
        }
        return MPLabelShadowNode.class;
    }

    @Override
    public MPLayoutShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8661118)) {
            return (MPLayoutShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8661118);
        }
        return new MPLabelShadowNode();
    }

    @NonNull
    @Override
    public MSCLabel createViewInstance(@NonNull ThemedContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MPLabelViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16478697)) {
            return (MSCLabel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16478697);
        }
        // Each call builds a new MSCLabel, which creates its own TouchClickDetector.
        return new MSCLabel(context);
    }
}
