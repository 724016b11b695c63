/*
 * Wraps a payload of type D with an optional error code, error message and status, and serializes
 * itself to JSON through one shared Gson instance. Setters return this so calls chain. setErrorMsg
 * fills in a default code of -1 only when no code is set yet.
 */
package com.sankuai.merchant.applet.support;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WrapModel<D> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson skips static fields such as this one and changeQuickRedirect, so only data, errorCode,
     * errorMsg and status are serialized.
     */
    private static Gson gson;
    private D data;
    private Integer errorCode;
    private String errorMsg;
    private String status;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0252d53f1b3d0f38f7566891e1aabe43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0252d53f1b3d0f38f7566891e1aabe43", new Class[0], Void.TYPE);
        } else {
            gson = new Gson();
        }
    }

    public WrapModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d905c009d9f5cb152dbccdb1f39f558", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d905c009d9f5cb152dbccdb1f39f558", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores data through setData unless a patch takes over the constructor.
     */
    public WrapModel(D data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b7d2c36303e13fccbeaf373818c3ae40", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b7d2c36303e13fccbeaf373818c3ae40", new Class[]{Object.class}, Void.TYPE);
        } else {
            setData(data);
        }
    }

    /**
     * Gson omits null fields by default. For example, new WrapModel<>("ok").toJson() yields
     * {"data":"ok"}, and after setErrorMsg("bad") the output also holds errorCode -1 and errorMsg
     * bad.
     */
    public String toJson() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e0d22ac9c9f4721fb439ddc8d5a3c57", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e0d22ac9c9f4721fb439ddc8d5a3c57", new Class[0], String.class) : gson.toJson(this);
    }

    public D getData() {
        return this.data;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Returns the raw type, so chained calls lose the D parameter.
     */
    public WrapModel setData(D data) {
        this.data = data;
        return this;
    }

    /**
     * The int is boxed into the Integer field, which stays null until a code is set.
     */
    public WrapModel setErrorCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "307fe2b37c8784cd3dfd7d985afaecbe", 4611686018427387904L, new Class[]{Integer.TYPE}, WrapModel.class)) {
            return (WrapModel) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "307fe2b37c8784cd3dfd7d985afaecbe", new Class[]{Integer.TYPE}, WrapModel.class);
        }
        this.errorCode = Integer.valueOf(errorCode);
        return this;
    }

    /**
     * The -1 default applies only while errorCode is still null. setErrorCode(5) followed by
     * setErrorMsg keeps 5, whereas setErrorMsg followed by setErrorCode(5) replaces -1 with 5.
     */
    public WrapModel setErrorMsg(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "96627e5d8c359f3f782a987d5ff7bde7", 4611686018427387904L, new Class[]{String.class}, WrapModel.class)) {
            return (WrapModel) PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "96627e5d8c359f3f782a987d5ff7bde7", new Class[]{String.class}, WrapModel.class);
        }
        this.errorMsg = errorMsg;
        if (this.errorCode == null) {
            this.errorCode = -1;
        }
        return this;
    }

    public WrapModel setStatus(String status) {
        this.status = status;
        return this;
    }
}
