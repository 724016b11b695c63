/*
 * Holds a read-only view of one request's URL, headers and parsed JSON body parameters, so request
 * interceptors can inspect it. Both obtain factories return null when the URL is empty. Otherwise
 * they fill the fields from the given request or values, copying the maps into new HashMaps. A
 * field stays null when its source is null or, for params, when the body cannot be parsed.
 */
package com.sankuai.xm.network.httpurlconnection;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JsonUtil;
import com.sankuai.xm.network.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Encapsulate request url, headers and params.
 */
public class BizRequestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-5954547516174143720L);
    }

    public Map<String, String> mHeaders;
    public Map<String, Object> mParams;
    public String mUrl;

    /**
     * Static method to create BizRequestInfo object
     *
     * @param netRequest original http request to copy url, headers and params
     * @return BizRequestInfo object, or null if the request or its url is empty
     */
    @Nullable
    public static BizRequestInfo obtain(NetRequest netRequest) {
        
        if (PatchProxy.isSupport(new Object[]{netRequest}, null, changeQuickRedirect, 15547522)) {
            return (BizRequestInfo) PatchProxy.accessDispatch(new Object[]{netRequest}, null, changeQuickRedirect, 15547522);
        }
        // A null request or an empty URL gives a null result, so callers must check for null
        // before reading the fields.
        if (netRequest != null && !TextUtils.isEmpty(netRequest.getUrl())) {
            BizRequestInfo info = new BizRequestInfo();
            info.mUrl = netRequest.getUrl();
            if (netRequest.getHeaders() != null) {
                // A shallow copy, so an interceptor that edits this map does not change the
                // request's own headers.
                info.mHeaders = new HashMap<>(netRequest.getHeaders());
            }
            String body = netRequest.getBody();

            // Only a non-empty body is parsed. It must be a JSON object: a body such as "a=1"
            // makes the JSONObject constructor throw, the exception is swallowed, and mParams
            // stays null.
            if (!TextUtils.isEmpty(body)) {
                try {
                    info.mParams = JsonUtil.jsonToMap(new JSONObject(body));
                } catch (Exception ignore) {
                }
            }

            return info;
        }

        return null;
    }

    /**
     * Builds the same snapshot straight from values and keeps the same rule that an empty URL
     * returns null.
     */
    public static BizRequestInfo obtain(String url, Map<String, String> headers, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{url, headers, params}, null, changeQuickRedirect, 16040536)) {
            return (BizRequestInfo) PatchProxy.accessDispatch(new Object[]{url, headers, params}, null, changeQuickRedirect, 16040536);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BizRequestInfo info = new BizRequestInfo();
        info.mUrl = url;
        if (headers != null) {
            info.mHeaders = new HashMap<>(headers);
        }
        if (params != null) {
            // A shallow copy: nested objects stored as values are shared with the caller's map.
            info.mParams = new HashMap<>(params);
        }
        return info;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Nullable
    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getUrl() {
        return mUrl;
    }

}
