/*
 * Carries one API invocation: name, scope, caller arguments, a JsonObject of inner arguments and a
 * callback id. create fills the first three and the callback id, and setInnerArgs can replace the
 * inner arguments afterwards.
 */
package com.meituan.android.mrn.msi;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 调起 msi api的载体类
 * msi使用
 */
@Keep
public class MSIApiRequestNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Object args;

    public JsonObject innerArgs;

    public String name;

    public String scope;

    public String callbackId;

    static {
        a.c(-3228146517299520076L);
    }

    public static MSIApiRequestNode create(String name, String scope, Object args) {
        Object[] patchArgs = {name, scope, args};
        ChangeQuickRedirect redirect = MSIApiRequestNode.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 4367719)) {
            return (MSIApiRequestNode) PatchProxy.accessDispatch(patchArgs, null, redirect, 4367719);
        }
        MSIApiRequestNode msiApiRequestNode = new MSIApiRequestNode();
        msiApiRequestNode.name = name;
        msiApiRequestNode.scope = scope;
        msiApiRequestNode.args = args;
        // Every node made by create carries this same callbackId string.
        msiApiRequestNode.callbackId = "1000";
        return msiApiRequestNode;
    }

    public MSIApiRequestNode() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = MSIApiRequestNode.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 12024142)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 12024142);
            return;
        }
        // Starting from an empty object keeps innerArgs non-null for nodes made here or by create,
        // unless the patch dispatch ran instead or setInnerArgs is later given null.
        this.innerArgs = new JsonObject();
    }

    public void setInnerArgs(JsonObject innerArgs) {
        this.innerArgs = innerArgs;
    }
}
