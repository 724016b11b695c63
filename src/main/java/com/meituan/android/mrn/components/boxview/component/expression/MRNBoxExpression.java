/*
 * A view group whose visibility comes from two Boolean props, a condition and an inversion, which
 * the manager converts. The manager gives it a shadow node at creation and stores the props via
 * setCondition and setInversion. After each prop batch it calls setDisplay, which takes the
 * verdict from isDisplay and writes flex or none into that node's display style. When
 * PatchProxy.isSupport accepts a method's id, the call goes to PatchProxy.accessDispatch and the
 * method's own body is skipped.
 */
package com.meituan.android.mrn.components.boxview.component.expression;

import android.annotation.SuppressLint;
import android.content.Context;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The only constructor takes a shadow node as well as the context, so lint's check for the
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class MRNBoxExpression extends ReactViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * if condition
     */
    public Boolean mLif = null;

    /**
     * not if
     */
    public Boolean mLifn = null;

    /**
     * Shadow node whose display style setDisplay changes; it is null when the manager had no
     * queued node, and then setDisplay does nothing.
     */
    public LayoutShadowNode mShadowNode;

    public MRNBoxExpression(Context context, LayoutShadowNode shadowNode) {
        super(context);
        Object[] objArr = {context, shadowNode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10616942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10616942);
            return;
        }
        mLif = null;
        mLifn = null;
        mShadowNode = shadowNode;
    }

    public boolean isDisplay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10500841)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10500841)).booleanValue();
        }
        // A set inversion decides alone and its value is returned as is, so lif true with lifn
        // false gives false.
        Boolean bool = mLifn;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Without an inversion, only an explicit true condition shows the view; a false or
        // never-set condition hides it.
        Boolean bool2 = mLif;
        if (bool2 != null && bool2.booleanValue()) {
            return true;
        }
        if (mLif == null) {
            Boolean bool3 = mLifn;
            if (bool3 != null && bool3.booleanValue()) {
                return true;
            }
        }
        return false;
    }

    public void setCondition(Dynamic condition) {
        Object[] objArr = {condition};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10404558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10404558);
        } else {
            // The converter returns a primitive, so after any call mLif is non-null, even for a
            // null Dynamic, which becomes false.
            mLif = MRNBoxExpressionManager.converseDynamicToBoolean(condition);
        }
    }

    public void setDisplay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11332977)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11332977);
        } else {
            if (mShadowNode != null) {
                mShadowNode.setDisplay(isDisplay() ? "flex" : "none");
            }
        }
    }

    public void setInversion(Dynamic inversion) {
        Object[] objArr = {inversion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8581983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8581983);
        } else {
            // A null or JS null inversion clears mLifn and hands the decision back to the
            // condition.
            mLifn = (inversion == null || inversion.isNull()) ? null : MRNBoxExpressionManager.converseDynamicToBoolean(inversion);
        }
    }

    static {
        Paladin.record(1731227375006303317L);
    }
}
