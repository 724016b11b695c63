/*
 * Base for managers of React Native style views. It adds a zIndex prop that records each view's
 * order and asks the view's parent to redraw in that order.
 */
package com.meituan.msc.uimanager;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewParent;

import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.msc.views.view.RNLayoutShadowNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.ZIndexDrawingOrder;

public abstract class RNBaseViewManager<T extends View, C extends RNLayoutShadowNode, S extends BaseUiNode>
        extends BaseViewManager<T, C, S> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ReactProp(name = "zIndex")
    public void setZIndex(@NonNull T view, float zIndex) {
        if (PatchProxy.isSupport(new Object[]{view, zIndex}, this, changeQuickRedirect, 14640465)) {
            PatchProxy.accessDispatch(new Object[]{view, zIndex}, this, changeQuickRedirect, 14640465);
            return;
        }
        // The float is rounded to the nearest int before it is stored, so 2.4 becomes 2 and 2.5
        // becomes 3. A view without a ZIndexDrawingOrder parent only has its value recorded.
        RNViewGroupManager.setViewTag(view, Math.round(zIndex));
        ViewParent parent = view.getParent();
        if (parent instanceof ZIndexDrawingOrder) {
            ((ZIndexDrawingOrder) parent).updateDrawingOrder();
        }
    }
}
