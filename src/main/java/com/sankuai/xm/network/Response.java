/*
 * Holds the outcome of one network call: status code, body text, headers, the originating request,
 * an error message and a tunnel number. The shorter constructors chain into the four-argument one,
 * so a no-argument response has code 0, an empty body, null headers and tunnel -1. Every field is
 * plain mutable state with no validation, changed through its setter.
 */
package com.sankuai.xm.network;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Response {

    /**
     * Static hook read by each constructor's patch check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mHttpCode;              // HTTP Status Code
    private String mData;               // HTTP Response Data
    private Map<String, String> mHeaders; // HTTP Headers
    /**
     * No constructor fills this; it stays null until setRequest is called.
     */
    private Request mRequest;           // 请求对象
    private String mErrorMsg;           // 错误信息
    /**
     * -1 is what the two-argument constructor passes when no tunnel is given.
     */
    private int mTunnel;                // 使用的隧道

    public Response(int httpCode, String data, Map<String, String> headers, int tunnel) {
        Object[] objArr = {Integer.valueOf(httpCode), data, headers, Integer.valueOf(tunnel)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When this check succeeds, dispatch runs instead and the constructor returns before any
        // field is assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd89c712670a83f7c50dacc618830905", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd89c712670a83f7c50dacc618830905");
            return;
        }
        this.mTunnel = -1;
        this.mHttpCode = httpCode;
        this.mData = data;
        this.mHeaders = headers;
        this.mTunnel = tunnel;
    }

    public Response() {
        // Chains (0, "") into (0, "", null, -1); the patch check below runs only after the fields
        // are set and never returns early.
        this(0, "");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c370016138c90680a83184caacdf7f90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c370016138c90680a83184caacdf7f90");
        }
    }

    public Response(int httpCode, String data) {
        this(httpCode, data, null, -1);
        Object[] objArr = {Integer.valueOf(httpCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a542a807b4693a050559334bd9f25edb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a542a807b4693a050559334bd9f25edb");
        }
    }

    public int getStatusCode() {
        return this.mHttpCode;
    }

    public void setStatusCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    public String getData() {
        return this.mData;
    }

    public void setData(String data) {
        this.mData = data;
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in this response.
     */
    public Map<String, String> getHeaders() {
        return this.mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    public Request getRequest() {
        return this.mRequest;
    }

    public void setRequest(Request mRequest) {
        this.mRequest = mRequest;
    }

    public String getErrorMsg() {
        return this.mErrorMsg;
    }

    /**
     * Pairs with getErrorMsg; it is the only way the message gets set.
     */
    public void setEorrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public void setTunnel(int tunnel) {
        this.mTunnel = tunnel;
    }

    public int getTunnel() {
        return this.mTunnel;
    }

    static {
        b.a("96657f9c24a150e060855e3c84db5e57");
    }
}
