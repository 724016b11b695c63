/*
 * Supplies the values and requests that the prefetch layer asks for. It gives fixed answers for
 * the prefetch switch, extra values and interceptor channel names, and reads location and user
 * values from the shared user session. Bridge values are resolved in order: first from the session
 * through an alias table, then by direct helper lookups, and last by invoking a JS bridge method
 * and waiting up to one second for its reply. Prefetch requests are dispatched to one of three
 * request modules by method name. Bundle and component names come from entry URI query parameters,
 * and the debug path uses them to pass configs fetched over HTTP to the prefetch manager.
 */
package com.dianping.prenetwork;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.utils.StorageUtil;
import com.dianping.prenetwork.web.request.ResourceRequest;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.prefetch.KNBUtils;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.network.MRNMapiRequestModuleImpl;
import com.meituan.android.mrn.network.MRNRequestModuleImp;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserSession;

/**
 * 用于业务方定制prenetwork请求参数
 */
public class DefaultPrefetchProvider implements IPrefetchProvider {

    /**
     * Sub data types that getBridgeValue handles; any other type returns null at once. getCityInfo
     * and meituan.getAddressInfo have no direct branch below, so they reach only the session
     * aliases or the JS bridge.
     */
    public List<String> supportedMethods;
    /**
     * Only these keys may be read from the user session by getLocationValue.
     */
    public List<String> locationKeys;
    /**
     * Maps subDataType + "_" + paramKey to a user-session key; for example getLocation with
     * paramKey lat forms getLocation_lat, which reads the stored value lat.
     */
    public Map<String, String> paramAliases;

    public DefaultPrefetchProvider() {
        supportedMethods = Arrays.asList("getCityInfo", "getAppInfo", "getDeviceInfo", "getUserInfo", "getLocation", "getWifiInfo", "getNetworkType", "getNetworkTime", "getFingerprint", "getABStrategy", "getStorage", "meituan.getAddressInfo");
        locationKeys = Arrays.asList("lat", "lng", "cityId", "locatedCityId");
        paramAliases = new HashMap<>();
        paramAliases.put("getCityInfo_cityId", "cityId");
        paramAliases.put("getCityInfo_locCityId", "locatedCityId");
        paramAliases.put("getLocation_lng", "lng");
        paramAliases.put("getLocation_lat", "lat");
        paramAliases.put("getUserInfo_userId", "userId");
        paramAliases.put("getUserInfo_token", "token");
    }

    static {
        a.c(-3471763583730347149L);
    }

    @Override
    public boolean isPrefetchOpen(Uri uri) {
        // Prefetch is enabled for every URI; the argument is not inspected.
        return true;
    }

    @Override
    public String getExtraValue(Context context, String dataType, String extraCode) {
        // No extra values are supplied here, so every extra lookup yields null.
        return null;
    }

    @Override
    public String getLocationValue(String key) {
        // A key outside locationKeys returns null without touching the session, and a key with no
        // stored value also gives null.
        if (!locationKeys.contains(key)) {
            return null;
        }
        Object value = UserSession.getInstance().getStoredValue(key);
        return value == null ? null : value.toString();
    }

    @Override
    public String accountId() {
        // Returns an empty string rather than null when no KNB environment is set.
        if (KNBWebManager.getEnvironment() != null)
            return KNBWebManager.getEnvironment().getUserId();
        return "";
    }

    @Override
    public String getBridgeValue(Activity activity, String subDataType, String paramKey, JSONObject params) {
        if (!supportedMethods.contains(subDataType)) return null;
        String aliasKey = subDataType + "_" + paramKey;
        // A non-null session value wins over every other source; a null stored value falls through
        // to the type-specific lookups below.
        if (paramAliases.containsKey(aliasKey)) {
            Object value = UserSession.getInstance().getStoredValue(paramAliases.get(aliasKey));
            if (value != null) {
                return value.toString();
            }
        }
        String value = null;
        if ("getAppInfo".equals(subDataType)) {
            value = KNBUtils.getResultValue(KNBUtils.getAppInfo(activity), paramKey);
        } else if ("getDeviceInfo".equals(subDataType)) {
            value = KNBUtils.getResultValue(KNBUtils.getDeviceInfo(activity, params), paramKey);
        } else if ("getWifiInfo".equals(subDataType)) {
            value = KNBUtils.getResultValue(KNBUtils.getWifiInfo(activity), paramKey);
        } else if ("getNetworkType".equals(subDataType)) {
            value = KNBUtils.getResultValue(KNBUtils.getNetworkType(activity), paramKey);
        } else if ("getNetworkTime".equals(subDataType)) {
            value = KNBUtils.getResultValue(KNBUtils.getNetworkTime(), paramKey);
        } else if ("getStorage".equals(subDataType)) {
            // Storage never reaches the JS bridge: an empty or missing shared value returns null
            // right away.
            value = StorageUtil.getSharedValue(activity, paramKey);
            if (TextUtils.isEmpty(value)) {
                return null;
            } else {
                return value;
            }
        } else if ("getUserInfo".equals(subDataType)) {
            value = KNBUtils.getUserInfo(paramKey);
        } else if ("getFingerprint".equals(subDataType)) {
            value = KNBUtils.getFingerPrint(paramKey, params);
        } else if ("getLocation".equals(subDataType)) {
            value = KNBUtils.getLocation(activity, subDataType, params, paramKey);
        }
        // A non-null direct lookup result is returned as is; types without a branch above, or
        // lookups that gave null, continue to the JS bridge fallback.
        if (value != null) return value;
        String jsbMethod = subDataType;
        // The bridge receives the caller's params as JSON text, or an empty object when params is
        // null.
        String jsbArgs = params == null ? "{}" : params.toString();
        if ("getABStrategy".equals(subDataType)) {
            // The AB strategy goes to a different bridge method, with only the key wrapped as
            // {"params":{"key":paramKey}}.
            jsbMethod = "MRN.getABStrategy";
            jsbArgs = String.format("{\"params\":{\"key\":\"%s\"}}", paramKey);
        }
        // When no JSB performer is registered yet, the pending KNB init callback runs with this
        // activity and is then cleared, so later calls do not run it again.
        if (BridgeManager.getJSBPerformer() == null) {
            KNBInitCallback callback = KNBWebManager.getInitCallback();
            if (callback != null) {
                callback.init(activity);
                KNBWebManager.setInitCallback(null);
            }
        }
        // A host bound to the activity and used only for this call; capture requests are ignored.
        CommonJsHost host = new CommonJsHost(activity) {
            @Override
            public void getCapture(String s, CaptureJsHandler.BitmapCallbackListener bitmapCallbackListener) {
            }
        };
        // Released by the bridge callback, so the await below returns as soon as a reply arrives.
        final CountDownLatch latch = new CountDownLatch(1);
        // Each call keeps its own holder, so a reply meant for another call is not read as this
        // call's result.
        final JSONObject[] resultHolder = new JSONObject[1];
        BridgeManager bridgeManager = new BridgeManager(host, new JsCallback() {
            @Override
            public void jsCallback(JSONObject jsonObject) {
                // Every reply also overwrites the shared static lastResult, whichever call it
                // belongs to.
                DefaultPrefetchProvider.lastResult = jsonObject;
                resultHolder[0] = jsonObject;
                latch.countDown();
            }
        });
        // Each invoke uses the next sequence number as its callback id, then increments it.
        bridgeManager.invoke(jsbMethod, jsbArgs, String.valueOf(callbackSeq++));
        try {
            // Blocks the calling thread for at most 1000 ms. A timeout is not checked directly; it
            // shows only as the result still being null.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The bridge manager is released after the wait, whether or not a reply came.
        bridgeManager.destory();
        JSONObject result = resultHolder[0];
        if (result != null) {
            if ("MRN.getABStrategy".equals(jsbMethod)) {
                // AB strategy replies carry their value in the data field; a missing field gives
                // null.
                return result.optString("data", null);
            } else {
                // With an empty paramKey the whole reply is returned as JSON text; otherwise only
                // that field, or null when it is absent.
                return TextUtils.isEmpty(paramKey) ? result.toString() : result.optString(paramKey, null);
            }
        }
        // Reached on timeout, interruption or no reply.
        return null;
    }

    /**
     * Starts at 0 and grows by one for every bridge call.
     */
    public static int callbackSeq = 0;

    /**
     * Holds the most recent bridge reply from any call.
     */
    public static JSONObject lastResult;

    /**
     * @param method "mapi", "request", "resource"
     */
    @Override
    public void prefetchFromBridge(Context context, JSONObject params, String method, String rnver, final PrefetchManager.Callback2 callback) {
        // Adapts the request module callback to the prefetch callback; a failure without a JSON
        // body is reported with an empty string.
        MRNModuleCallback mrnCallback = new MRNModuleCallback() {
            @Override
            public void onFailResult(String errorCode, Throwable throwable, JSONObject jsonObject) {
                callback.onFail(errorCode, jsonObject != null ? jsonObject.toString() : "");
            }

            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }
        };
        // A null params, or any method other than mapi, request or resource, fails at once with
        // code -1.
        if (null != params && "mapi".equals(method)) {
            MRNMapiRequestModuleImpl requestModuleImpl = new MRNMapiRequestModuleImpl(context);
            requestModuleImpl.requestWithoutInterceptor(params, mrnCallback);
        } else if (null != params && "request".equals(method)) {
            MRNRequestModuleImp requestModuleImp = new MRNRequestModuleImp(context);
            requestModuleImp.requestWithoutInterceptor(params, mrnCallback);
        } else if (null != params && "resource".equals(method)) {
            ResourceRequest resourceRequest = new ResourceRequest(context);
            resourceRequest.requestResource(params, mrnCallback);
        } else {
            callback.onFail("-1", "DefaultPrefetchBridge: Invalid Request JSON");
        }
    }

    @Override
    public String getBundleName(Uri entryUri) {
        // Both mrn_biz and mrn_entry must be non-empty; for example mrn_biz=food and
        // mrn_entry=home gives rn_food_home.
        String mrnBizName = entryUri.getQueryParameter("mrn_biz");
        String mrnEntryName = entryUri.getQueryParameter("mrn_entry");
        if (TextUtils.isEmpty(mrnBizName) || TextUtils.isEmpty(mrnEntryName)) {
            return null;
        }
        return String.format(Locale.ENGLISH, "%s_%s_%s", "rn", mrnBizName, mrnEntryName);
    }

    @Override
    public String getComponentName(Uri entryUri) {
        // Returns null when the URI has no mrn_component parameter.
        return entryUri.getQueryParameter("mrn_component");
    }

    @Override
    public List<String> getRequestInterceptorChannels() {
        // A new list is built on every call, so callers may change it freely.
        List<String> channels = new ArrayList<>();
        channels.add("gc");
        channels.add("prenetwork");
        return channels;
    }

    @Override
    public void prefetchFromDebugPreNetworkConfig(final Context context, JSONObject params, String host, Uri entryUri) throws IOException, JSONException {
        // Does nothing unless the prefetch manager is in debug mode.
        if (PrefetchManager.getInstance().debugMode) {
            JSONArray array = params.optJSONArray("assets");
            for (int i = 0; i < array.length(); i++) {
                String assetName = array.optString(i);
                // Only asset names containing pn_ and ending in .json are fetched.
                if (assetName.contains("pn_") && assetName.endsWith(".json")) {
                    // The path starts at the first slash, so assets/pn_home.json becomes
                    // /pn_home.json, which is appended to the host to form an http URL.
                    String path = assetName.substring(assetName.indexOf("/"));
                    String url = Uri.parse(String.format(Locale.US, "http://%s%s", host, path)).buildUpon().build().toString();
                    // Fetched synchronously on the calling thread; a network failure is thrown as
                    // IOException and a body that is not a JSON object as JSONException.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
                    JSONObject config = new JSONObject(response.body().string());
                    String bundleName = getBundleName(entryUri);
                    String component = getComponentName(entryUri);
                    // Without a bundle name the method returns at once, skipping all remaining
                    // assets.
                    if (TextUtils.isEmpty(bundleName)) {
                        return;
                    }
                    MRNBundle bundle = MRNBundleManager.createInstance(context).getBundle(bundleName);
                    // A bundle not found locally is still prefetched, with empty biz and name.
                    PrefetchManager.getInstance().prefetchFromJson(config, entryUri.toString(), bundle != null ? bundle.biz : "", bundle != null ? bundle.name : "", component);
                }
            }
        }

    }
}
