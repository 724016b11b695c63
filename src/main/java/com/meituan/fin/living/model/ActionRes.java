/*
 * Holds one action description string and one drawable resource id. The constructor sets both and
 * two getters read them back. @Keep keeps the class and its members from being stripped or renamed
 * when the code is shrunk.
 */
package com.meituan.fin.living.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ActionRes {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String actionDes;
    private int actionDrawable;
    public ActionRes(String actionDes, @DrawableRes int actionDrawable) {
        Object[] objArr = {actionDes, Integer.valueOf(actionDrawable)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport reports a redirect for this constructor, accessDispatch takes
        // the arguments instead and both fields are left unassigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9ecc3d2f94130ce0f196e56964820be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9ecc3d2f94130ce0f196e56964820be");
            return;
        }
        this.actionDes = actionDes;
        this.actionDrawable = actionDrawable;
    }

    public String getActionDes() {
        return this.actionDes;
    }

    public int getActionDrawable() {
        return this.actionDrawable;
    }
}
