/*
 * Shadow node for the nested scroll body that keeps an offsetTop value, set from the offsetTop
 * prop and held at -1 until that prop arrives. The constructor and the setter each first ask
 * PatchProxy whether a replacement is registered for their method ID; if so they dispatch to it
 * and skip their normal body.
 */
package com.meituan.msc.mmpviews.scroll.nested;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StyleValueUtil;

public class MSCNestedScrollBodyShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double offsetTop;

    static {
        Paladin.record(8855465481920251292L);
    }

    public MSCNestedScrollBodyShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1617903)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1617903);
        } else {
            // On the patched path this assignment does not run, so offsetTop keeps Java's default
            // of 0.0 instead of -1.
            this.offsetTop = -1.0d;
        }
    }

    @ReactProp(name = "offsetTop")
    public void setOffsetTop(Dynamic value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8556479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8556479);
        } else {
            this.offsetTop = StyleValueUtil.toDouble(value);
        }
    }

    public double getOffsetTop() {
        return this.offsetTop;
    }
}
