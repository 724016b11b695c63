/*
 * A request whose body is a JSON object, given either directly as a JSONObject or as a Map that is
 * converted on demand. getBody and getParam both read through getParams. The first time getParams
 * sees no JSONObject, it builds one from the Map and caches it. After that the cached object wins,
 * so a Map set later is not seen until mParsedParams is cleared. The setters return this, so calls
 * can be chained.
 */
package com.sankuai.xm.network.httpurlconnection;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.httpurlconnection.retry.RetryStrategy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpJsonRequest
 * 支持设置Map参数(key为String、value为Object), 根据设置的Map转成JSON参数
 * 也支持直接设置JSON参数
 * 注意:
 * 1.当不直接设置JSON参数(即只设置Map参数)时，首次获取时根据Map参数计算JSON参数并缓存;
 * 2.当直接设置JSON参数时，就使用此参数.
 */
public class HttpJsonRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-5893691330477079843L);
    }

    /**
     * JSON parameters, either set directly or filled from mUnParseParams the first time getParams
     * runs.
     */
    public JSONObject mParsedParams = null;
    /**
     * Map form of the parameters. It is read only while mParsedParams is null.
     */
    public Map<String, Object> mUnParseParams = null;

    public HttpJsonRequest(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 12350249)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 12350249);
            return;
        }
        // Stores the URL through the inherited setter. Parameters and headers are added afterwards
        // through the chained setters.
        setUrl(url);
    }

    @Override
    public String getBody() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3756931)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3756931);
        }

        // The body is never null: it is "" when no parameters are set or when converting the Map
        // throws.
        try {
            JSONObject params = getParams();
            if (params != null) {
                return params.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    public Object getParam(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6626082)) {
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6626082);
        }
        try {
            // The second getParams call hits the cache. org.json's get throws JSONException for a
            // missing key, so an absent key prints a stack trace and returns null.
            if (getParams() != null) {
                return getParams().get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject parseParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9526483)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9526483);
        }
        // Each call wraps the Map in a new JSONObject. It returns null when no Map was set, which
        // leaves the cache empty so a later call tries again.
        if (mUnParseParams != null) {
            return new JSONObject(mUnParseParams);
        }
        return null;
    }

    /**
     * A JSONObject set here is used as it is and takes precedence over any Map, because getParams
     * only parses when this field is null.
     */
    public HttpJsonRequest setParams(JSONObject params) {
        this.mParsedParams = params;
        return this;
    }

    public HttpJsonRequest setParams(Map<String, Object> params) {
        this.mUnParseParams = params;
        return this;
    }

    public HttpJsonRequest addHeader(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 9751977)) {
            return (HttpJsonRequest) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 9751977);
        }
        setHeader(key, value);
        return this;
    }

    public JSONObject getParams() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6611532)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6611532);
        }
        // Lazy cache. For example, after setParams(Map {"a":1}), the first call stores {"a":1}. A
        // later setParams(Map {"b":2}) still yields {"a":1}, because the field is no longer null.
        if (mParsedParams == null) {
            mParsedParams = parseParams();
        }
        return mParsedParams;
    }

    public RetryStrategy getRetryStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6675936)) {
            return (RetryStrategy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6675936);
        }
        // Plain delegation to the retry strategy stored by the superclass.
        return super.getRequestRetryStrategy();
    }

    public HttpJsonRequest removeHeader(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2725930)) {
            return (HttpJsonRequest) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2725930);
        }
        // Removes the entry in place from the header map returned by the inherited getter.
        getHeaders().remove(key);
        return this;
    }

    public HttpJsonRequest setCallBack(HttpCallback callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, this, changeQuickRedirect, 6298946)) {
            return (HttpJsonRequest) PatchProxy.accessDispatch(new Object[]{callBack}, this, changeQuickRedirect, 6298946);
        }
        // Chaining wrapper around the inherited setCallback. Note the different capitalisation of
        // the two names.
        setCallback(callBack);
        return this;
    }

    /**
     * Chaining wrapper over the inherited setSharkDisable: with true the request goes over plain
     * HTTP even when the Shark channel is on.
     */
    public HttpJsonRequest setIsSharkDisable(boolean disable) {
        setSharkDisable(disable);
        return this;
    }

    public HttpJsonRequest setRetryStrategy(RetryStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, 14618777)) {
            return (HttpJsonRequest) PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, 14618777);
        }
        // Stores the strategy in the superclass, where getRetryStrategy reads it back.
        super.setRequestRetryStrategy(strategy);
        return this;
    }
}
