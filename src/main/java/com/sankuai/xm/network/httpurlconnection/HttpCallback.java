/*
 * Base class for request callbacks that tracks the request URL, how long the request took, and a
 * CATInfo object. Subclasses implement onSuccess and onFailure. Timing only works when
 * onPreExecute runs before onPostExecute, because onPreExecute stores the start time that
 * onPostExecute subtracts from.
 */
package com.sankuai.xm.network.httpurlconnection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.monitor.cat.CATInfo;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Response;

/**
 * HttpCallback
 */
public abstract class HttpCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mUrl;
    public long responseTime;
    public long startTimeStamp;
    public CATInfo mCatInfo;

	/**
     * constructor
     */
    public HttpCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8744039)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8744039);
            return;
        }
        // Zero timestamps mark "not started", which onPostExecute checks for. The URL starts empty
        // rather than null.
        responseTime = 0;
        startTimeStamp = 0;
        mUrl = "";
        mCatInfo = new CATInfo();
    }


    /**
     * 请求成功的回调
     *
     * @param response 成功应答
     */
    public abstract void onSuccess(Response response);

    /**
     * 请求失败的回调
     *
     * @param failResponse 失败的请求
     */
    public abstract void onFailure(Request failResponse);

    /**
     * 请求执行之前，记录开始时间
     */
    public void onPreExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9563315)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9563315);
            return;
        }
        // Wall-clock milliseconds, which onPostExecute later subtracts from the current time.
        startTimeStamp = System.currentTimeMillis();
    }

    /**
     * 请求执行结束，计算响应时间
     */
    public void onPostExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2827790)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2827790);
            return;
        }
        // If onPreExecute never ran, responseTime keeps its earlier value instead of becoming the
        // whole epoch time. For example, a start of 1000 and an end of 1250 give 250.
        if(startTimeStamp != 0) {
            responseTime = System.currentTimeMillis() - startTimeStamp;
        }
    }

    public void setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 3879597)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 3879597);
            return;
        }
        // An empty URL is ignored, so the earlier value, "" by default, is kept.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
    }
}
