/*
 * Gson-mapped request body with four public string fields, each bound by @SerializedName to a JSON
 * key of the same name.
 */
package com.meituan.android.common.dfingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 请求体
 */
public class BioRequestBody {

    static {
        b.a("");
    }


    /**
     * Gives every field a non-null default, src "0" and the rest empty, so Gson, which skips null
     * fields by default, writes all four keys. If PatchProxy dispatches the call, the body is
     * skipped and the fields stay null.
     */
    public BioRequestBody() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3195441)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3195441);
            return;
        }
        this.src = "0";
        this.fingerPrintData = "";
        this.encryptVersion = "";
        this.index = "";
    }

    @SerializedName("src")
    public String src;

    /**
     * 发送数据
     */
    @SerializedName("fingerPrintData")
    public String fingerPrintData;

    @SerializedName("encryptVersion")
    public String encryptVersion;

    @SerializedName("index")
    public String index;

    /**
     * Static PatchProxy hook shared by all instances and checked by the constructor's guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
