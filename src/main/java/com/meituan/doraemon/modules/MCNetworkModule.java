/*
 * Bridges two network calls to the module framework: "request" goes to MCNetwork.request and
 * "mapi" goes to MCNetwork.mapi. Both paths turn the caller's argument map into a JSONObject and
 * send it. On success they reshape the response into a map with data, headers and status, where
 * jsonObjectToMap converts the nested response objects. Failures pass the network layer's code and
 * reason straight to the caller's callback. The module keeps no state between calls, because each
 * request's callback is captured by its own listener.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.net.request.MCNetwork;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MCNetworkModule extends MCBaseModule {
    /**
     * Returned by getModuleName, so it also tags invoke's error log.
     */
    private static final String MODULE_NAME = "MCNetworkModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCNetworkModule(MCContext mCContext) {
        super(mCContext);
        if (PatchProxy.isSupport(new Object[]{mCContext}, this, changeQuickRedirect, false, "e78c904ac5d2235a59e3ca9b6ca959a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mCContext}, this, changeQuickRedirect, false, "e78c904ac5d2235a59e3ca9b6ca959a7");
        }
    }

    @Override
    public void invoke(String method, IModuleMethodArgumentMap arguments, IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{method, arguments, resultCallback}, this, changeQuickRedirect, false, "820c13c2cc0dd147cd0b6c75dd6d1a44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{method, arguments, resultCallback}, this, changeQuickRedirect, false, "820c13c2cc0dd147cd0b6c75dd6d1a44");
            return;
        }
        String str = method;
        // index stays -1 for any name not listed, and that value selects the default branch of the
        // second switch.
        int index = -1;
        // Case values must be String.hashCode of the names compared inside them. equals guards
        // against other names with the same hash, and a null method throws NullPointerException
        // here.
        switch (str.hashCode()) {
            case 3344013:
                if (str.equals("mapi")) {
                    index = 1;
                }
                break;
            case 1095692943:
                if (str.equals("request")) {
                    index = 0;
                }
                break;
        }
        switch (index) {
            case 0:
                request(arguments, resultCallback);
                return;
            case 1:
                mapiRequest(arguments, resultCallback);
                return;
            // Unknown methods fail with 1001 when a callback exists. They are always logged, here
            // as a Throwable carrying the requested name.
            default:
                if (resultCallback != null) {
                    resultCallback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + method));
                return;
        }
    }

    private void request(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "94567fd40704f4cad1c10a31051279a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "94567fd40704f4cad1c10a31051279a6");
            return;
        }
        // All request options come from the caller's arguments as they stand; nothing is added or
        // checked before the JSON is built.
        JSONObject requestParams = new JSONObject(params.toMap());
        MCNetwork.getInstance().request(requestParams, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JSONObject data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "768fb6ca92b3f1db3b70ed11b813cd9b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "768fb6ca92b3f1db3b70ed11b813cd9b");
                    return;
                }
                IModuleMethodArgumentMap result = MCNetworkModule.this.getModuleArgumentFactory().createMethodArgumentMapInstance();
                // data and headers are read as nested JSON objects from the response, each
                // converted separately by jsonObjectToMap.
                result.putMap("data", MCNetworkModule.this.jsonObjectToMap(data, "data"));
                result.putMap("headers", MCNetworkModule.this.jsonObjectToMap(data, "headers"));
                // A response without a usable status reports -1. For example, {"data":{}} gives
                // status -1, while {"status":200} gives 200.
                result.putInt("status", data.optInt("status", -1));
                callback.success(result);
            }

            @Override
            public void onFail(int errorCode, String reason) {
                if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "b2ac01b19cdf0d0f09baf9f662883460", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "b2ac01b19cdf0d0f09baf9f662883460");
                    return;
                }
                // The network layer's code and reason reach the caller unchanged.
                callback.fail(errorCode, reason);
            }
        });
    }

    private void mapiRequest(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "fbc9460f74b854b77529a3d042388730", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "fbc9460f74b854b77529a3d042388730");
            return;
        }
        JSONObject requestParams = new JSONObject(params.toMap());
        // Same flow as request, but sent through MCNetwork.mapi. The success handler shapes the
        // response exactly as request's does, so callers see one result layout for both methods.
        MCNetwork.getInstance().mapi(requestParams, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JSONObject data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4e38b0d660f178d3dc11d4096672dfb9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4e38b0d660f178d3dc11d4096672dfb9");
                    return;
                }
                IModuleMethodArgumentMap result = MCNetworkModule.this.getModuleArgumentFactory().createMethodArgumentMapInstance();
                result.putMap("data", MCNetworkModule.this.jsonObjectToMap(data, "data"));
                result.putMap("headers", MCNetworkModule.this.jsonObjectToMap(data, "headers"));
                // As in request, a missing or non-numeric status becomes -1.
                result.putInt("status", data.optInt("status", -1));
                callback.success(result);
            }

            @Override
            public void onFail(int errorCode, String reason) {
                if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "367d01062ee5cb80d41fbe8a0fe22d42", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "367d01062ee5cb80d41fbe8a0fe22d42");
                    return;
                }
                // Failure is forwarded unchanged, as in request.
                callback.fail(errorCode, reason);
            }
        });
    }

    /**
     * Builds a fresh argument map and appends the object stored under key. optJSONObject returns
     * null when the key is absent or holds a non-object value such as a string, and what append
     * does with null depends on the map implementation.
     */
    private IModuleMethodArgumentMap jsonObjectToMap(JSONObject data, String key) {
        if (PatchProxy.isSupport(new Object[]{data, key}, this, changeQuickRedirect, false, "ce8fb4d13345e56ce06ad97294908bd7", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{data, key}, this, changeQuickRedirect, false, "ce8fb4d13345e56ce06ad97294908bd7");
        }
        IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
        map.append(data.optJSONObject(key));
        return map;
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }
}
