package com.meituan.msc.mmpviews.view;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;
import unnamed.StyleValueUtil;

public abstract class MPBaseHoverViewManager<T extends MPBaseHoverViewGroup, S extends BaseUiNode> extends MPShellDelegateViewGroupManager<T, S> {
    /**
     * Patch hook that every method below checks, paired with an id unique to that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ReactProp(name = "hoverStartTime")
    public void setHoverStartTime(MPBaseHoverViewGroup mPBaseHoverViewGroup, Dynamic dynamic) {
        // The arguments are packed into an array so a patch receives the same values the normal
        // body would use.
        Object[] objArr = {mPBaseHoverViewGroup, dynamic};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13075107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13075107);
        } else {
            // Casting the double truncates toward zero, so a prop of 350.7 reaches the view as
            // 350.
            mPBaseHoverViewGroup.setHoverStartTime((int) StyleValueUtil.toDouble(dynamic));
        }
    }

    @ReactProp(name = "hoverStayTime")
    public void setHoverStayTime(MPBaseHoverViewGroup mPBaseHoverViewGroup, Dynamic dynamic) {
        Object[] objArr = {mPBaseHoverViewGroup, dynamic};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13741831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13741831);
        } else {
            // Converted the same way as the start time, so 1.9 becomes 1.
            mPBaseHoverViewGroup.setHoverStayTime((int) StyleValueUtil.toDouble(dynamic));
        }
    }

    @ReactProp(name = "hoverStopPropagation")
    public void setHoverStopPropagation(MPBaseHoverViewGroup mPBaseHoverViewGroup, Dynamic dynamic) {
        Object[] objArr = {mPBaseHoverViewGroup, dynamic};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14908826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14908826);
        } else {
            // isTruthy decides the flag from the dynamic value, so the prop does not have to be a
            // strict boolean.
            mPBaseHoverViewGroup.setHoverStopPropagation(StyleValueUtil.isTruthy(dynamic));
        }
    }

    @ReactProp(name = "classPrefix")
    public void setClassPrefix(MPBaseHoverViewGroup mPBaseHoverViewGroup, String str) {
        Object[] objArr = {mPBaseHoverViewGroup, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3435694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3435694);
        } else {
            // The classPrefix prop is stored on the view as its CSS prefix, passed as given,
            // including null.
            mPBaseHoverViewGroup.setCssPrefix(str);
        }
    }

    @ReactProp(name = "class")
    public void setCssClassNames(MPBaseHoverViewGroup mPBaseHoverViewGroup, String str) {
        Object[] objArr = {mPBaseHoverViewGroup, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10967130)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10967130);
        } else {
            // The 'class' prop is forwarded as one raw string, and any splitting into separate
            // class names is left to the view.
            mPBaseHoverViewGroup.setCssClassNames(str);
        }
    }

    @ReactProp(name = "hoverClass")
    public void setHoverClass(MPBaseHoverViewGroup mPBaseHoverViewGroup, String str) {
        Object[] objArr = {mPBaseHoverViewGroup, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7914336)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7914336);
        } else {
            // The hover class string is handed over unchanged; when it takes effect is up to the
            // view.
            mPBaseHoverViewGroup.setHoverClass(str);
        }
    }
}
