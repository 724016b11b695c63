/*
 * Bridges a web page's JS call to a native handler chosen by name. exec reads "clazz", "method"
 * and "params" from the call's arguments and rejects the call if either name is empty.
 * handleMethod then looks up IPinKnbInterface implementations for the clazz, adds the scene token
 * to the params as "bizId" and runs the first one. Its callback returns the response to the page
 * as JSON or reports the failing code and message. onDestroy sends an "onDestroy" method through
 * the same path.
 */
package com.meituan.android.pin.bosswifi.knb;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.knb.impl.BossWifiResponse;
import com.meituan.android.pin.bosswifi.knb.impl.IPinKnbInterface;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class BossWifiCommonJsHandler extends BaseJsHandler {
    static {
        b.a(-2839382636077424827L);
    }

    public static final String TAG = "BossWifiCommonJsHandler";

    @Override
    public void exec() {
        String clazz = getClazz();
        String method = getMethod();
        // optString gives an empty string for a missing key, and each getter returns null if
        // reading throws, so isEmpty rejects both cases with code -1.
        if (TextUtils.isEmpty(clazz) || TextUtils.isEmpty(method)) {
            jsCallbackError(-1, "class or method is null");
            return;
        }
        JSONObject params = getParams();
        handleMethod(jsHost().getContext(), clazz, method, params);
    }

    private String getClazz() {
        try {
            return jsBean().argsJson.optString("clazz");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getMethod() {
        try {
            return jsBean().argsJson.optString("method");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private JSONObject getParams() {
        try {
            return jsBean().argsJson.optJSONObject("params");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleMethod(Context context, String clazz, String method, JSONObject params) {
        try {
            LogUtils.log("PinWifiManager", TAG + "handleMethod clazz = " + clazz + ", method = " + method + ", params = " + JsonUtils.toJson(params));
            // Only the first implementation registered under clazz is used. If none is found, an
            // error callback is sent.
            List<IPinKnbInterface> jsHandlers = com.sankuai.meituan.serviceloader.a.a(IPinKnbInterface.class, clazz);
            if (jsHandlers == null || jsHandlers.isEmpty()) {
                jsCallbackError(-1, "no implementation for class " + clazz);
                return;
            }
            // A missing params object is replaced so that "bizId" can be added. Params sent by the
            // page are changed in place.
            if (params == null) params = new JSONObject();
            params.put("bizId", getSceneToken());
            jsHandlers.get(0).exec(context, method, params, new IPinKnbInterface.Callback() {
                @Override
                public void onSuccess(BossWifiResponse response) {
                    LogUtils.log("PinWifiManager", TAG + "onSuccess:" + JsonUtils.toJson(response));
                    // The whole response map, for example {data=..., code=0, message=success}, is
                    // sent back as one JSON string.
                    jsCallback(JsonUtils.toJson(response));
                }

                @Override
                public void onFail(int code, String message) {
                    LogUtils.log("PinWifiManager", TAG + "onFail:" + "code = " + code + ", message = " + message);
                    jsCallbackError(code, message);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log("PinWifiManager", TAG + "Throwable e = " + e.getMessage());
            jsCallbackError(-1, "error " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes null params, so the implementation registered under "BossWifiCommonJsHandler"
        // gets method "onDestroy" with only "bizId" in its params.
        handleMethod(jsHost().getContext(), "BossWifiCommonJsHandler", "onDestroy", null);
    }

    @Override
    public String getSignature() {
        return "cy7E5vWm+58DCv+vNnbNiagB5l07zpOtuIjQGnYOgNZrISkMginuSpm94cDEuogUYqJHX666eIvLzbFwCCbnjA==";
    }
}
