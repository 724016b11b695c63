/*
 * Wraps a payload of type D with a status string, an optional error code and an error message, and
 * turns the whole object into JSON through one Gson instance shared by all wrappers. The setters
 * return the same instance, so calls can be chained. The order of calls matters for the code:
 * setErrorMsg fills in a missing code, so a later setErrorCode overwrites that default, while an
 * earlier one is kept.
 */
package com.sankuai.merchant.applet.sdk.support;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppletWrapModel<D> {
    
    /**
     * Shared by every instance. Each guarded method passes it to PatchProxy.isSupport, and when
     * that reports support it returns accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String status;
    /**
     * Gson skips static fields by default, so only status, errorCode, errorMsg and data reach the
     * JSON, and null ones are left out. For example, with only data set to "x" the result is
     * {"data":"x"}.
     */
    private static Gson gson = new Gson();
    /**
     * Boxed rather than int, so null can mean "not set". setErrorMsg relies on that null.
     */
    private Integer errorCode;
    private String errorMsg;
    private D data;

    /**
     * Leaves every field null.
     */
    public AppletWrapModel() {
    }

    public AppletWrapModel(D data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3fd65e57487cac5b96d16fd12708d08b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3fd65e57487cac5b96d16fd12708d08b");
        } else {
            setData(data);
        }
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "8888bc28ee6030ca4b093fa00d9a4b3c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "8888bc28ee6030ca4b093fa00d9a4b3c") : gson.toJson(this);
    }

    public String getStatus() {
        return this.status;
    }

    public AppletWrapModel setStatus(String str) {
        this.status = str;
        return this;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public AppletWrapModel setErrorCode(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1529b08283da0b0d92aad25a108510e3", 4611686018427387904L)) {
            return (AppletWrapModel) PatchProxy.accessDispatch(args, this, redirect, false, "1529b08283da0b0d92aad25a108510e3");
        }
        // Once stored here, the code is no longer null, so a later setErrorMsg keeps it instead of
        // writing -1.
        this.errorCode = Integer.valueOf(i);
        return this;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public AppletWrapModel setErrorMsg(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d46d98af35ff8373d9faf99788d586ee", 4611686018427387904L)) {
            return (AppletWrapModel) PatchProxy.accessDispatch(args, this, redirect, false, "d46d98af35ff8373d9faf99788d586ee");
        }
        this.errorMsg = str;
        // An error message without an explicit code defaults to -1
        if (this.errorCode == null) {
            this.errorCode = -1;
        }
        return this;
    }

    public D getData() {
        return this.data;
    }

    public AppletWrapModel setData(D d) {
        this.data = d;
        return this;
    }
}
