/*
 * Serializable wrapper for a single integer that the server returns under the JSON key "result",
 * read and written through its getter and setter.
 */
package com.meituan.epassport.network.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class IntResult implements Serializable {


    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("result")
    private int result;

    static {
        PaladinResolver.record("29e8854d6f19eef3e5163430248bb61b");
    }

    public IntResult(int result) {
        Object[] objArr = {new Integer(result)};
        // If PatchProxy supplies a replacement, dispatch goes there and result keeps its default
        // of 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8a7b7b956b83cc618c356474a633569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8a7b7b956b83cc618c356474a633569");
            return;
        }
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
