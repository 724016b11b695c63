/*
 * Exposes network calls to mini-app code as a module: invoke routes the "request", "mapi",
 * "uploadFile" and "downloadFile" method names to handlers. The request and mapi handlers share
 * one pipeline: validate the argument map, convert it to a JSONObject, let the environment adjust
 * it, open a diagnose record, then either hand it to the current page's interceptor or send it
 * through MCNetwork. A shared callback closes the diagnose record, lets the interceptor rewrite
 * the result, replies to the caller and, in debug mode, logs the exchange. Downloads check their
 * arguments, ask for Storage permission, then delegate to DownloadHelper; uploads are left to
 * subclasses.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.diagnose.DiagnoseNetworkCallback;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.net.download.DownloadHelper;
import com.meituan.doraemon.api.net.download.DownloadListener;
import com.meituan.doraemon.api.net.interceptors.IMCNetIntercept;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.api.net.request.MCNetwork;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.JsonUtil;
import com.meituan.doraemon.sdk.container.MCPluginDelegate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CodeMessage;

/**
 * 请求Module<br/>
 * 可支持:"request", "uploadFile", "downloadFile", "mapi"
 */
public abstract class MCNetworkBaseModule extends MCBaseModule {
    /**
     * Returned by getModuleName and also used as the log tag for this module's code logs and babel
     * entries.
     */
    public static final String MODULE_NAME = "MCNetworkModule";
    /**
     * Metric key that mapiRequest increments by 1 each time a mapi call carries a non-empty
     * channel.
     */
    public static final String MC_MAPI_CHANNEL_USAGE = "MC_MAPI_CHANNEL_USAGE";

    public MCNetworkBaseModule(MCContext mcContext) {
        super(mcContext);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void invoke(String method, IModuleMethodArgumentMap arg, IModuleResultCallback callback) {
        // Any name outside the four cases fails the callback as a missing function and writes a
        // code log carrying the unknown key, so a mistyped method name shows up in logs rather
        // than being silently dropped.
        switch (method) {
            case "request":
                request(arg, callback);
                break;
            case "uploadFile":
                uploadFile(arg, callback);
                break;
            case "downloadFile":
                downloadFile(arg, callback);
                break;
            case "mapi":
                mapiRequest(arg, callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(method, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + method));
                break;
        }
    }


    /**
     * Returns true when "options" is absent. When present, it must be a Map or Null; if it is a
     * map holding an "interceptors" array, every element must be a String, e.g. ["a","b"] passes
     * while ["a",1] fails at index 1. An "interceptors" key of a non-array type is not rejected
     * here.
     */
    private boolean checkOptionsParam(IModuleMethodArgumentMap arg) {
        if (arg.hasKey("options")) {
            ModuleArgumentType optionsType = arg.getType("options");
            // A Null-typed options value is accepted; getMap may then return null, which the next
            // check treats as "nothing to validate".
            if (optionsType == ModuleArgumentType.Map || optionsType == ModuleArgumentType.Null) {
                IModuleMethodArgumentMap options = arg.getMap("options");
                if (options != null && options.hasKey("interceptors")
                        && options.getType("interceptors") == ModuleArgumentType.Array) {
                    IModuleMethodArgumentArray interceptorsArray = options.getArray("interceptors");
                    if (interceptorsArray != null && interceptorsArray.size() > 0) {
                        for (int i = 0; i < interceptorsArray.size(); i++) {
                            if (interceptorsArray.getType(i) != ModuleArgumentType.String) {
                                return false;
                            }
                        }

                    }
                }
            } else {
                // Options of any other type, such as a String or Number, make the whole request
                // invalid.
                return false;
            }
        }
        return true;
    }

    private boolean checkRequestParamsValid(IModuleMethodArgumentMap arg) {


        boolean isValid;
        if (arg == null) {
            isValid = false;
        } else {
            // The && chain short-circuits, so checks stop at the first failing field and
            // checkOptionsParam runs before any field check; the caller only learns pass or fail,
            // not which field failed.
            isValid = checkOptionsParam(arg)
                    && DataFormatChecker.checkParamsValid(arg, "baseURL", true, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "url", true, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "channel", false, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "body", false, ModuleArgumentType.Map, false)
                    && DataFormatChecker.checkParamsValid(arg, "headers", false, ModuleArgumentType.Map, false)
                    && DataFormatChecker.checkParamsValid(arg, "params", false, ModuleArgumentType.Map, false)
                    && DataFormatChecker.checkParamsValid(arg, "requestSignature", false, ModuleArgumentType.Boolean, false)
                    && DataFormatChecker.checkParamsValid(arg, "userIdentification", false, ModuleArgumentType.Boolean, false)
                    && DataFormatChecker.checkParamsValid(arg, "stid", false, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "ctpoi", false, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "method", false, ModuleArgumentType.String, true);
        }
        return isValid;
    }


    private boolean checkMapiParamsValid(IModuleMethodArgumentMap arg) {
        boolean isValid;
        if (arg == null) {
            isValid = false;
        } else {
            // Same pattern as checkRequestParamsValid but with the mapi field set: there is no
            // baseURL, and signature, failOver, fabricate and cacheType are checked instead of
            // requestSignature, userIdentification, stid and ctpoi.
            isValid = checkOptionsParam(arg)
                    && DataFormatChecker.checkParamsValid(arg, "url", true, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "signature", false, ModuleArgumentType.Boolean, false)
                    && DataFormatChecker.checkParamsValid(arg, "params", false, ModuleArgumentType.Map, false)
                    && DataFormatChecker.checkParamsValid(arg, "channel", false, ModuleArgumentType.String, true)
                    && DataFormatChecker.checkParamsValid(arg, "headers", false, ModuleArgumentType.Map, false)
                    && DataFormatChecker.checkParamsValid(arg, "failOver", false, ModuleArgumentType.Boolean, false)
                    && DataFormatChecker.checkParamsValid(arg, "fabricate", false, ModuleArgumentType.Boolean, false)
                    && DataFormatChecker.checkParamsValid(arg, "cacheType", false, ModuleArgumentType.Number, true)
                    && DataFormatChecker.checkParamsValid(arg, "method", false, ModuleArgumentType.String, true);
        }
        return isValid;
    }

    /**
     * 网络请求
     */
    private void request(IModuleMethodArgumentMap arg, IModuleResultCallback callback) {
        // Both invalid cases log under the same usage tag and reply with the generic params error,
        // then return before any timing or diagnose work starts.
        if (arg == null) {
            MCLog.codeLog("MCCodeLogUsage", "request 参数为空");
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        } else if (!checkRequestParamsValid(arg)) {
            MCLog.codeLog("MCCodeLogUsage", "request 参数不合法：" + arg);
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // Start time is taken only after validation here; it is captured by the callbacks and
        // passed to addNetCacheInfo in debug mode.
        final long start = System.currentTimeMillis();
        final MiniAppEnviroment miniAppEvn = getMiniAppEvn();
        Map<String, Object> map;
        try {
            // Conversion can throw for some argument contents; that case is reported as error 4001
            // rather than as a params error.
            map = arg.toMap();
        } catch (Throwable throwable) {
            ErrorCodeMsg.errorCallBack(4001, callback);
            return;
        }
        final JSONObject param = new JSONObject(map);
        // The environment receives the shared param object, so whatever it does to it is what the
        // interceptor and MCNetwork see.
        APIEnviroment.getInstance().handleRequestParams(miniAppEvn, param);
        // The returned key must be passed back to networkEnd exactly once; each callback path
        // below does so, with the last argument marking failure.
        final String key = DiagnoseNetworkCallback.networkStart(param, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), "request");
        // The interceptor is looked up once here and captured by the callback, so the same
        // instance handles both the outgoing request and its response.
        final IMCNetIntercept intercept = getMCNetIntercept();
        IRequestCallback requestCallback = new IRequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                DiagnoseNetworkCallback.networkEnd(key, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), false);
                if (intercept != null) {
                    // The interceptor's return value replaces the response data that is wrapped
                    // and handed to the caller.
                    data = intercept.onResponseSuccess(param, data);
                }
                IModuleMethodArgumentMap response = getModuleArgumentFactory().createMethodArgumentMapInstance().append(data);
                callback.success(response);
                APIEnviroment apiEnviroment = APIEnviroment.getInstance();
                if (apiEnviroment.isDebug()) {
                    // The debug record re-reads arg.toMap() and re-parses data through Gson into a
                    // HashMap, so this work happens only when isDebug is true.
                    apiEnviroment.addNetCacheInfo(miniAppEvn.getMiniAppId(), start, arg.toMap(), new Gson().fromJson(data.toString(), HashMap.class));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                DiagnoseNetworkCallback.networkEnd(key, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), true);
                if (intercept != null) {
                    // A null CodeMessage from the interceptor leaves the original code and message
                    // unchanged; a non-null one overrides both.
                    CodeMessage codeMessage = intercept.onResponseFail(param, new CodeMessage(errorCode, errorMsg));
                    if (codeMessage != null) {
                        errorCode = codeMessage.code;
                        errorMsg = codeMessage.message;
                    }
                }
                callback.fail(errorCode, errorMsg);
                APIEnviroment apiEnviroment = APIEnviroment.getInstance();
                if (apiEnviroment.isDebug()) {
                    Map<String, Object> errorMap = new HashMap<>();
                    // The code is stored as a string, e.g. 500 becomes "500", alongside the
                    // message under extraMsg.
                    errorMap.put("errorCode", errorCode + "");
                    errorMap.put("extraMsg", errorMsg);

                    apiEnviroment.addNetCacheInfo(miniAppEvn.getMiniAppId(), start, arg.toMap(), errorMap);

                }
            }
        };
        // When the interceptor claims the request it receives requestCallback, and MCNetwork is
        // not called; only a babel log records the interception.
        if (intercept != null && intercept.onRequestIntercept(param, requestCallback)) {
            MCLog.babel(MODULE_NAME, "request, 请求" + param.toString() + "被拦截");
        } else {
            try {
                // The clone is taken before the put, so the stored copy holds the params without
                // the KEY_ORIGINAL_PARAMS entry itself; a JSONException only skips this entry and
                // the request is still sent.
                param.put("KEY_ORIGINAL_PARAMS", JsonUtil.cloneJSONObject(param));
            } catch (JSONException e) {
                // ignore
            }
            MCNetwork.getInstance().request(param, requestCallback);
        }
    }

    /**
     * mapi 请求
     */
    private void mapiRequest(IModuleMethodArgumentMap arg, final IModuleResultCallback callback) {
        // Unlike request, the start time here is taken before validation, and invalid arguments
        // are not code-logged.
        final long start = System.currentTimeMillis();
        if (arg == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;

        } else if (!checkMapiParamsValid(arg)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final MiniAppEnviroment miniAppEvn = getMiniAppEvn();
        Map<String, Object> map;
        try {
            map = arg.toMap();
        } catch (Throwable throwable) {
            ErrorCodeMsg.errorCallBack(4001, callback);
            // On conversion failure the environment and raw argument are logged to help trace
            // which input could not be converted.
            MCLog.codeLog(MODULE_NAME, "miniAppEvn=" + miniAppEvn.toString() + ",argMap:" + arg.toString());
            return;
        }
        final JSONObject param = new JSONObject(map);
        // 统计带 channel 参数的 mapi 调用
        try {
            // optString with a "" default means a missing or empty channel adds no metric; any
            // exception here is logged and the mapi call still proceeds.
            String channel = param.optString("channel", "");
            if (!TextUtils.isEmpty(channel)) {
                MCMetricsData.obtain().addValue(MC_MAPI_CHANNEL_USAGE, 1).send();
            }
        } catch (Exception e) {
            MCLog.codeLog(MODULE_NAME, "mapiRequest channel error:" + e.getMessage());
        }
        // Mapi calls go through handleMapiParams rather than handleRequestParams, and the diagnose
        // record is opened with the "mapi" type.
        APIEnviroment.getInstance().handleMapiParams(miniAppEvn, param);
        final String key = DiagnoseNetworkCallback.networkStart(param, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), "mapi");
        final IMCNetIntercept intercept = getMCNetIntercept();
        IRequestCallback requestCallback = new IRequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                DiagnoseNetworkCallback.networkEnd(key, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), false);
                if (intercept != null) {
                    // Mapi responses use the interceptor's MAPI-specific hooks, not
                    // onResponseSuccess and onResponseFail used by request.
                    data = intercept.onMAPIResponseSuccess(param, data);
                }
                IModuleMethodArgumentMap response = getModuleArgumentFactory().createMethodArgumentMapInstance().append(data);
                callback.success(response);
                APIEnviroment apiEnviroment = APIEnviroment.getInstance();
                if (apiEnviroment.isDebug()) {
                    apiEnviroment.addNetCacheInfo(miniAppEvn.getMiniAppId(), start, arg.toMap(), new Gson().fromJson(data.toString(), HashMap.class));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                DiagnoseNetworkCallback.networkEnd(key, miniAppEvn.getBiz(), miniAppEvn.getMiniAppId(), true);
                if (intercept != null) {
                    // As in request, a non-null CodeMessage replaces both the code and the message
                    // passed to callback.fail.
                    CodeMessage codeMessage = intercept.onMAPIResponseFail(param, new CodeMessage(errorCode, errorMsg));
                    if (codeMessage != null) {
                        errorCode = codeMessage.code;
                        errorMsg = codeMessage.message;
                    }
                }
                callback.fail(errorCode, errorMsg);
                APIEnviroment apiEnviroment = APIEnviroment.getInstance();
                if (apiEnviroment.isDebug()) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("errorCode", errorCode + "");
                    errorMap.put("extraMsg", errorMsg);
                    apiEnviroment.addNetCacheInfo(miniAppEvn.getMiniAppId(), start, arg.toMap(), errorMap);
                }

            }
        };
        // Unlike request, no KEY_ORIGINAL_PARAMS copy is added before sending a mapi call.
        if (intercept != null && intercept.onMAPIRequestIntercept(param, requestCallback)) {
            MCLog.babel(MODULE_NAME, "mapiRequest, 请求" + param.toString() + "被拦截");
        } else {
            MCNetwork.getInstance().mapi(param, requestCallback);
        }
    }

    // 获取当前页面的网络请求拦截器
    private IMCNetIntercept getMCNetIntercept() {
        // Without a current Activity there is no interceptor, so request and mapiRequest send
        // directly through MCNetwork.
        Activity context = getCurrentActivity();
        if (context == null) {
            return null;
        }
        return MCPluginDelegate.getMCNetIntercept(context, getMiniAppEvn());
    }

    /**
     * Invoked for the "uploadFile" method; each concrete subclass supplies the upload behaviour.
     */
    public abstract void uploadFile(IModuleMethodArgumentMap arg, IModuleResultCallback callback);

    private void downloadFile(IModuleMethodArgumentMap arg, final IModuleResultCallback callback) {
        // With no callback there is no way to report a result, so the call returns without doing
        // anything.
        if (callback == null) {
            return;
        }
        if (arg == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String url = "";
        // A url that is missing or not a String leaves url as "", which the empty check below
        // rejects like an explicit empty string.
        if (arg.hasKey("url") && arg.getType("url") == ModuleArgumentType.String) {
            url = arg.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Map<String, String> header = null;
        if (arg.hasKey("header")) {
            boolean typesValid = false;
            ModuleArgumentType headerType = arg.getType("header");
            // A Null header is accepted and leaves header null; a map is copied with each value
            // turned into a String via toString, e.g. {"n": 1} becomes {"n": "1"}.
            if (headerType == ModuleArgumentType.Map || headerType == ModuleArgumentType.Null) {
                typesValid = true;
                IModuleMethodArgumentMap iHeader = arg.getMap("header");
                if (iHeader != null) {
                    header = new HashMap<>();
                    Map<String, Object> map = iHeader.toMap();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        header.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            // Any header type other than Map or Null fails the call before the file path is looked
            // at.
            if (!typesValid) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        String filePath = null;
        if (arg.hasKey("filePath")) {
            ModuleArgumentType pathType = arg.getType("filePath");
            // Only String or Null file paths are accepted; any other type is a params error.
            if (pathType == ModuleArgumentType.String || pathType == ModuleArgumentType.Null) {
                filePath = arg.getString("filePath");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        String localFilePath;
        // With no file path given, the file goes to a temp path named after the current
        // millisecond time; otherwise the caller's path is resolved through getUserFilePath.
        if (TextUtils.isEmpty(filePath)) {
            localFilePath = getMCContext().getTempFilePath("" + System.currentTimeMillis());
        } else {
            localFilePath = getMCContext().getUserFilePath(filePath);
        }
        // An empty resolved path, whether temp or user, is treated as a params error.
        if (TextUtils.isEmpty(localFilePath)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // A scene token is required before permission can be requested; without one the call fails
        // as a params error.
        String sceneToken = DataFormatChecker.getSceneToken(arg);
        if (TextUtils.isEmpty(sceneToken)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // Final copies let the permission and download callbacks capture the values computed
        // above.
        final Map<String, String> finalHeader = header;
        final String finalURL = url;
        final String finalLocalFilePath = localFilePath;

        getMCContext().requestAPIPermissons("downloadFile",
                new String[]{"Storage"},
                sceneToken, new IPermissionCallback() {
                    @Override
                    public void onDenied(int ownerCode, String info) {
                        // A denied Storage permission is reported with the owner code and info
                        // supplied by the permission check, and no download starts.
                        ErrorCodeMsg.errorPermissionCallback(ownerCode, callback, info);
                    }

                    @Override
                    public void onGranted(String info) {
                        DownloadHelper.getInstance().downloadFile(
                                finalURL,
                                new DownloadListener() {
                                    @Override
                                    public void onSuccess(String filePath, int statusCode) {
                                        IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                        result.putString("filePath", "file://" + filePath);
                                        result.putInt("statusCode", statusCode);
                                        callback.success(result);
                                    }

                                    @Override
                                    public void onFail(String extraMsg) {
                                        // Every download failure uses code 3300, with the
                                        // listener's extraMsg appended directly after the standard
                                        // 3300 message.
                                        callback.fail(3300, ErrorCodeMsg.getMsg(3300) + extraMsg);
                                    }
                                },
                                finalLocalFilePath,
                                finalHeader
                        );
                    }
                });

    }
}
