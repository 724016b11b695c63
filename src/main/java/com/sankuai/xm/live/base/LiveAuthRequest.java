/*
 * Builds an HTTP JSON request that carries the current account's identity as headers, so each call
 * made through it is tied to the signed-in user. Each constructor takes the URL, optionally a body
 * given as a map or a JSONObject, and the callback. Each one stamps the headers first, then sets
 * the body and the callback. updateParam then lets a caller add or overwrite single body fields
 * after construction.
 */
package com.sankuai.xm.live.base;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAuthRequest extends HttpJsonRequest {
    /**
     * The four short names below are the header keys; initLiveAuthHeader fills their values from
     * AccountManager.
     */
    public static final String DX_HEADER_UID = "u";
    public static final String DX_HEADER_APPID = "ai";
    public static final String DX_HEADER_DEVICE_TYPE = "dt";
    public static final String DX_HEADER_COOKIE = "ck";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8898814702821274533L);
    }

    public LiveAuthRequest(String url, HttpJsonCallback callback) {
        super(url);
        Object[] objArr = {url, callback};
        ChangeQuickRedirect changeQuickRedirect = LiveAuthRequest.changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this constructor,
        // PatchProxy.accessDispatch runs instead and none of the header, body or callback setup
        // below happens; the same guard wraps every method in these files.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6453726)) {
            initLiveAuthHeader();
            setCallBack(callback);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6453726);
        }
    }

    private void initLiveAuthHeader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LiveAuthRequest.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12198501)) {
            // Values are read from AccountManager when the request is constructed, not when it is
            // sent, so a request built before login keeps whatever uid and cookie were held then.
            // The uid is sent as a decimal string, for example 123456 becomes "123456", and the
            // short app id is converted the same way.
            addHeader(DX_HEADER_UID, Long.toString(AccountManager.getInstance().getUid()));
            addHeader(DX_HEADER_APPID, Short.toString(AccountManager.getInstance().getAppId()));
            addHeader(DX_HEADER_DEVICE_TYPE, Integer.toString(1));
            addHeader(DX_HEADER_COOKIE, AccountManager.getInstance().getCookie());
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12198501);
    }

    public void updateParam(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect = LiveAuthRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5811643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5811643);
            return;
        }
        try {
            // The value is stored only when getParams() returns a body, otherwise the call is
            // silently dropped; a JSONException from put is printed and swallowed, so the caller
            // gets no sign that the field was not stored.
            if (getParams() != null) {
                getParams().put(str, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LiveAuthRequest(String url, Map<String, Object> paramMap, HttpJsonCallback callback) {
        super(url);
        Object[] objArr = {url, paramMap, callback};
        ChangeQuickRedirect changeQuickRedirect = LiveAuthRequest.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13927285)) {
            // Headers are set before the body and callback here too, so setParams cannot be
            // overwritten by header setup.
            initLiveAuthHeader();
            setParams(paramMap);
            setCallBack(callback);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13927285);
        }
    }

    public LiveAuthRequest(String url, JSONObject paramJson, HttpJsonCallback callback) {
        super(url);
        Object[] objArr = {url, paramJson, callback};
        ChangeQuickRedirect changeQuickRedirect = LiveAuthRequest.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8370517)) {
            initLiveAuthHeader();
            setParams(paramJson);
            setCallBack(callback);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8370517);
        }
    }
}
