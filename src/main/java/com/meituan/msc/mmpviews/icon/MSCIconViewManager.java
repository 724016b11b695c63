/*
 * View manager for the "MSCIcon" element: it creates the MSCIcon views and MSCIconShadowNode
 * layout nodes and passes the type and color props to the view. Layout and drawing are split: the
 * shadow node reads type and size to measure, while this manager's setType gives the same type to
 * the view. Both turn null or non-string input into "". Each method first asks PatchProxy whether
 * to dispatch the call elsewhere and returns or stops there if so.
 */
package com.meituan.msc.mmpviews.icon;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MSCIconViewManager extends MPShellDelegateViewManager<MSCIcon, MSCIconShadowNode, BaseUiNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7230753654706705981L);
    }

    @Override
    @NonNull
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14694266)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14694266);
        } else {
            // The element name this manager is registered under; it must stay "MSCIcon" for
            // elements of that name to reach these methods.
            return "MSCIcon";
        }
    }

    @Override
    public Class<? extends MSCIconShadowNode> getShadowNodeClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13886067)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13886067);
        } else {
            // Must agree with the type that createShadowNodeInstance builds.
            return MSCIconShadowNode.class;
        }
    }

    @Override
    public MSCIconShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9021215)) {
            return (MSCIconShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9021215);
        } else {
            // A new node per call; its constructor installs the measure callback.
            return new MSCIconShadowNode();
        }
    }

    @Override
    @NonNull
    public MSCIcon createViewInstance(@NonNull ThemedContext reactContext) {
        Object[] objArr = new Object[]{reactContext};
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1986842)) {
            return (MSCIcon) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1986842);
        }
        // A new view per call, bound to the given context.
        return new MSCIcon(reactContext);
    }

    /**
     * Adds no cleanup of its own; when not dispatched it only defers to the superclass.
     */
    @Override
    public void onDropViewInstance(@NonNull MSCIcon view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3989036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3989036);
            return;
        }

        super.onDropViewInstance(view);
    }

    @ReactProp(name = "type")
    public void setType(MSCIcon view, @Nullable Dynamic dynamic) {
        Object[] objArr = new Object[]{view, dynamic};
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3366068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3366068);
            return;
        }
        // Same normalization as MSCIconShadowNode.setType, so the view and the layout node see the
        // same type string: a null or non-string value such as a number becomes "".
        if (dynamic != null && dynamic.getType() == ReadableType.String) {
            view.setType(dynamic.asString());
        } else {
            view.setType("");
        }
    }

    @ReactProp(name = "color")
    public void setColor(MSCIcon view, @Nullable Dynamic dynamic) {
        Object[] objArr = new Object[]{view, dynamic};
        ChangeQuickRedirect changeQuickRedirect = MSCIconViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2358103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2358103);
            return;
        }
        // The color is passed on as the raw string with no parsing here; a null or non-string
        // value becomes "".
        if (dynamic != null && dynamic.getType() == ReadableType.String) {
            view.setColor(dynamic.asString());
        } else {
            view.setColor("");
        }
    }
}
