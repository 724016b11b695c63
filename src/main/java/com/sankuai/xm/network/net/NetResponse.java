/*
 * Mutable result of one network call: data as a string, status code, headers, a tunnel number, an
 * error message and a read count. Fields are filled one by one through setters. Any field that is
 * never set keeps its Java default, except the tunnel, which starts at -1.
 */
package com.sankuai.xm.network.net;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * @description : 网络层回包
 */
public class NetResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6232502688627976930L);
    }

    public String mData;
    /**
     * Stays 0 until setStatusCode runs, so a 0 here means no status was recorded.
     */
    public int mStatusCode;
    public Map<String, String> mHeaders;
    public int mTunnel;
    public String mErrorMsg;

    public long mReadCount;

    public NetResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14949107)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14949107);
            return;
        }
        // Marks the tunnel as unset until setTunnel is called, since the Java default of 0 would
        // look like a real value.
        mTunnel = -1;
    }

    public String getData() {
        return mData;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;

    }

    public int getTunnel() {
        return mTunnel;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setReadCount(long times) {
        // times is autoboxed to Long to fit the Robust argument array.
        if (PatchProxy.isSupport(new Object[]{times}, this, changeQuickRedirect, 8216266)) {
            PatchProxy.accessDispatch(new Object[]{times}, this, changeQuickRedirect, 8216266);
            return;
        }
        mReadCount = times;
    }

    public long getReadCount() {
        return mReadCount;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setTunnel(int tunnel) {
        mTunnel = tunnel;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }
}
