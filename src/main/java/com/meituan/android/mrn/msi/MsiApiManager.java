/*
 * Calls MSI APIs through an ApiPortal and turns their JSON replies into MRNApiHookResult objects
 * for dynamic page parameters. The constructor builds the portal once, with a container context
 * for the bundle, an activity host and an event dispatcher. Each call resolves the node's params
 * against the page Uri, serialises name, scope and args into a request string, and runs it sync or
 * async. Async calls block the caller on a CountDownLatch until callbacks arrive or a configured
 * timeout passes. getDynamicFromMsi reads a cached result, or fetches one on demand, and can pick
 * a field out of its response.
 */
package com.meituan.android.mrn.msi;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.config.horn.MRNInitPropsHornConfig;
import com.meituan.android.mrn.config.horn.MRNRequestCommonParamConfig;
import com.meituan.android.mrn.dynamicparam.DynamicParamUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.module.msi.MRNContainerContextImpl;
import com.meituan.android.mrn.utils.MRNUtils;
import com.meituan.android.paladin.a;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActivityHost;
import unnamed.ApiRequest3;
import unnamed.EventDispatcher;
import unnamed.ActivityResultCallback;

public class MsiApiManager {

    /**
     * Static hook checked by PatchProxy.isSupport at the top of every method; when it reports
     * support, PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once at the end of the constructor; invokeAsync and invokeSync send every request
     * through it.
     */
    public ApiPortal apiPortal;

    /**
     * Holds the top activity as a fallback for when the constructor's reference is null or
     * cleared; it is replaced lazily inside getActivity.
     */
    public WeakReference<Activity> fallbackActivityRef;

    static {
        a.c(4438742598276595702L);
    }

    /**
     * The host and dispatcher are registered on the builder before engineBuilder.f() builds the
     * portal, so they are part of the portal from the start.
     */
    public MsiApiManager(final WeakReference<Activity> activityRef, MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activityRef, bundle}, this, changeQuickRedirect, 11742559)) {
            PatchProxy.accessDispatch(new Object[]{activityRef, bundle}, this, changeQuickRedirect, 11742559);
            return;
        }
        ApiPortal.c engineBuilder = new ApiPortal.c();
        engineBuilder.k(new MRNContainerContextImpl(bundle));
        engineBuilder.h(new ActivityHost() {
            @Override
            public Activity getActivity() {
                try {
                    // The activity passed to the constructor wins whenever it is still alive.
                    if (activityRef != null && activityRef.get() != null) {
                        return activityRef.get();
                    } else {
                        // Refresh when nothing is cached, when the cached activity is gone, or
                        // when config forces a fresh lookup on every call; if getTopActivity
                        // returns null, the new reference is empty and null comes back.
                        if (fallbackActivityRef == null || fallbackActivityRef.get() == null || MRNDataPrefetchConfig.INSTANCE.isForceUpdateTopActivity()) {
                            fallbackActivityRef = new WeakReference<>(MRNUtils.getTopActivity());
                        }
                        return fallbackActivityRef.get();
                    }
                } catch (Throwable throwable) {
                    // Any failure while finding an activity is logged and falls through to return
                    // null.
                    FLog.e("MsiApiManager", "MsiApiManager#getActivity catch error");
                }
                return null;
            }

            @Override
            public Context getContext() {
                return AppContextGetter.getContext();
            }

            @Override
            public void startActivityForResult(int i, Intent intent, ActivityResultCallback resultCallback) {

            }

            @Override
            public Lifecycle.State getLifecycleState() {
                return null;
            }
        });
        engineBuilder.n(new EventDispatcher() {
            @Override
            public void dispatchInner(String event, String data) {

            }

            @Override
            public void dispatch(EventType eventType, String scope, String eventName, BroadcastEvent broadcastEvent) {

            }
        });

        // 上报activity状态
        boolean isActivityAvailable = false;
        // Reports only whether the constructor's reference was alive at build time; the fallback
        // lookup plays no part in this metric.
        if (activityRef != null && activityRef.get() != null) {
            isActivityAvailable = true;

        }
        MsiApiReporter.reportMsiApiActivityAvailable(isActivityAvailable, bundle);
        this.apiPortal = engineBuilder.f();
    }

    /**
     * Only String input is parsed; any other type, a parse error or a missing node gives null.
     * Unlike parserToApiHookResult, statusCode is not checked here, so a non-200 reply still
     * yields its responseBody.
     */
    private JsonObject parserResponseBody(Object msiResponseStr) {
        if (PatchProxy.isSupport(new Object[]{msiResponseStr}, this, changeQuickRedirect, 13726566)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{msiResponseStr}, this, changeQuickRedirect, 13726566);
        }
        MSIApiResponseNode<JsonObject> msiResponseNode = null;
        if (msiResponseStr instanceof String) {
            try {
                msiResponseNode = MRNParamParserUtils.fromJson((String) msiResponseStr, new TypeToken<MSIApiResponseNode<JsonObject>>() {
                }.getType());
            } catch (Exception e) {
                FLog.i("[MsiApiManager@]parserResponseBody", e.getMessage());
            }
        }
        return msiResponseNode != null ? msiResponseNode.responseBody : null;
    }

    /**
     * Same flow as parserResponseBody, but the body comes back as an org.json JSONObject instead
     * of a Gson JsonObject.
     */
    private JSONObject parserResponseBodyToJSONObject(Object msiResponseStr) {
        if (PatchProxy.isSupport(new Object[]{msiResponseStr}, this, changeQuickRedirect, 6873592)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{msiResponseStr}, this, changeQuickRedirect, 6873592);
        }
        MSIApiResponseNode<JSONObject> msiResponseNode = null;
        if (msiResponseStr instanceof String) {
            try {
                msiResponseNode = MRNParamParserUtils.fromJsonToResponseWithJSONObject((String) msiResponseStr);
            } catch (Exception e) {
                FLog.i("[MsiApiManager@]parserResponseBody", e.getMessage());
            }
        }
        return msiResponseNode != null ? msiResponseNode.responseBody : null;
    }

    /**
     * Fills apiHookResult, or a new one when it is null, from a sync reply string. A statusCode of
     * 200 stores responseBody; any other code stores statusMsg through onError. An unparseable
     * reply leaves the result untouched. Empty input or a null node returns null without creating
     * anything.
     */
    private <T> MRNApiHookResult parserToApiHookResult(String requestStr, MRNApiHookNode apiHookNode, MRNApiHookResult apiHookResult, boolean useGson) {
        if (PatchProxy.isSupport(new Object[]{requestStr, apiHookNode, apiHookResult, new Byte(useGson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13424909)) {
            return (MRNApiHookResult) PatchProxy.accessDispatch(new Object[]{requestStr, apiHookNode, apiHookResult, new Byte(useGson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13424909);
        }
        if (TextUtils.isEmpty(requestStr) || apiHookNode == null) {
            return null;
        }
        MSIApiResponseNode responseNode = null;
        try {
            responseNode = useGson ? MRNParamParserUtils.fromJson(requestStr, new TypeToken<MSIApiResponseNode<JsonObject>>() {
            }.getType()) : MRNParamParserUtils.fromJsonToResponseWithJSONObject(requestStr);
        } catch (Exception e) {
            FLog.i("[MsiApiManager@]parserResponseBody", e.getMessage());
        }
        if (apiHookResult == null) {
            apiHookResult = new MRNApiHookResult(apiHookNode);
        }
        if (responseNode != null && responseNode.statusCode == 200) {
            if (useGson) {
                apiHookResult.setResponse((JsonObject) responseNode.responseBody);
            } else {
                apiHookResult.setResponse((JSONObject) responseNode.responseBody);
            }
        } else if (responseNode != null) {
            apiHookResult.onError(responseNode.statusMsg);
        }
        return apiHookResult;
    }

    public MRNApiHookNode getApiNode(Map<String, MRNApiHookNode> msiApis, String dynamicParamExpr) {
        if (PatchProxy.isSupport(new Object[]{msiApis, dynamicParamExpr}, this, changeQuickRedirect, 5775291)) {
            return (MRNApiHookNode) PatchProxy.accessDispatch(new Object[]{msiApis, dynamicParamExpr}, this,
                    changeQuickRedirect, 5775291);
        }
        // A null map gives null even for a well-formed "MSI." expression, so callers with no
        // configured nodes can't fetch ad hoc APIs.
        if (TextUtils.isEmpty(dynamicParamExpr) || msiApis == null) {
            return null;
        }
        if (!dynamicParamExpr.startsWith("MSI.")) {
            return null;
        }
        // The whole expression, prefix included, is the map key.
        MRNApiHookNode apiHookNode = msiApis.get(dynamicParamExpr);
        if (apiHookNode == null) {
            // An unknown API gets a default node. For example, "MSI.foo" becomes name "foo", scope
            // "default", run asynchronously, with no params.
            apiHookNode = new MRNApiHookNode();
            apiHookNode.name = dynamicParamExpr.substring("MSI.".length());
            apiHookNode.scope = "default";
            apiHookNode.isSync = false;
        }
        return apiHookNode;
    }

    public Map<String, MRNApiHookResult> getApiResponse(Map<String, MRNApiHookNode> msiApis, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{msiApis, uri}, this, changeQuickRedirect, 13229509)) {
            return (Map<String, MRNApiHookResult>) PatchProxy.accessDispatch(new Object[]{msiApis, uri}, this, changeQuickRedirect, 13229509);
        }
        // Gson is the default response format.
        return getApiResponse(msiApis, uri, true);
    }

    /**
     * Starts every configured API at once and waits for them together. The returned map is keyed
     * like msiApis and has one entry per key even if a call never completes, since each result is
     * stored before its call starts. Keys and nodes must be non-null: a ConcurrentHashMap rejects
     * null keys, and the node's fields are read directly.
     */
    public Map<String, MRNApiHookResult> getApiResponse(Map<String, MRNApiHookNode> msiApis, Uri uri, boolean useGson) {
        if (PatchProxy.isSupport(new Object[]{msiApis, uri, new Byte(useGson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                8958849)) {
            return (Map<String, MRNApiHookResult>) PatchProxy.accessDispatch(new Object[]{msiApis, uri, new Byte(useGson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8958849);
        }
        Map<String, MRNApiHookResult> hookResultMap = new ConcurrentHashMap<>();
        // Milliseconds. A single shared wait covers all APIs in the map, not a wait for each one.
        int timeout = MRNInitPropsHornConfig.INSTANCE.getMSIAPITimeout();
        if (msiApis != null && msiApis.size() > 0) {
            // One count for each API. Sync calls count down right away, so the latch in effect
            // waits only for the async ones.
            final CountDownLatch countDownLatch = new CountDownLatch(msiApis.size());
            for (Map.Entry<String, MRNApiHookNode> hookNodeEntry : msiApis.entrySet()) {
                final MRNApiHookNode apiHookNode = hookNodeEntry.getValue();
                String key = hookNodeEntry.getKey();
                MRNApiHookResult apiHookResult = new MRNApiHookResult(apiHookNode);
                // Start time is stamped before params are resolved, so resolution time counts
                // toward the result's timing.
                apiHookResult.setStartTime(System.currentTimeMillis());
                hookResultMap.put(key, apiHookResult);
                final MRNApiHookResult finalApiHookResult = apiHookResult;
                JsonElement params = resolveMsiApiParam(apiHookNode.params, uri);
                // Unlike getResponseData, null args are not replaced with an empty object here.
                String msiApiParams = MRNParamParserUtils.toJson(MSIApiRequestNode.create(apiHookNode.name, apiHookNode.scope, params));
                // A sync call blocks this loop, so later APIs start only after it returns.
                if (apiHookNode.isSync) {
                    String result = invokeSync(msiApiParams);
                    parserToApiHookResult(result, apiHookNode, apiHookResult, useGson);
                    countDownLatch.countDown();
                } else {
                    invokeAsync(msiApiParams, new ApiCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            if (useGson) {
                                finalApiHookResult.setResponse(parserResponseBody(data));
                            } else {
                                finalApiHookResult.setResponse(parserResponseBodyToJSONObject(data));
                            }
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onFail(Object data) {
                            // The failure payload's string form becomes the error message on the
                            // result.
                            finalApiHookResult.onError(data.toString());
                            countDownLatch.countDown();
                            FLog.i("[MsiApiManager@getResponseData]", " Failed: " + data.toString());
                        }
                    });
                }
            }
            try {
                // The boolean result is ignored, so a timeout looks the same as success. Callbacks
                // that arrive later still write into results already returned in the map.
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt is logged as a timeout, and the partly filled map is returned
                // anyway.
                FLog.i("[MsiApiManager@getResponseData]", "api time out");
            }
        }
        return hookResultMap;
    }

    /**
     * Copies a params tree and replaces each string leaf with its dynamic value. Objects keep
     * every key; a child that resolves to null is stored by Gson's JsonObject.add as JsonNull. In
     * arrays, null children are dropped. Numbers, booleans and JsonNull come back unchanged.
     */
    private JsonElement resolveMsiApiParam(JsonElement jsonElement, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{jsonElement, uri}, this, changeQuickRedirect, 16030382)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonElement, uri}, this,
                    changeQuickRedirect, 16030382);
        }
        if (jsonElement == null) {
            return null;
        }
        if (jsonElement instanceof JsonObject) {
            JsonObject sourceJson = (JsonObject) jsonElement;
            JsonObject paramJson = new JsonObject();
            Set<Map.Entry<String, JsonElement>> entrySet = sourceJson.entrySet();
            if (entrySet != null && entrySet.size() > 0) {
                for (Map.Entry<String, JsonElement> elementEntry : entrySet) {
                    JsonElement param = resolveMsiApiParam(elementEntry.getValue(), uri);
                    paramJson.add(elementEntry.getKey(), param);
                }
                return paramJson;
            } else {
                // An empty source object gives a new empty object, not the original instance.
                return paramJson;
            }
        } else if (jsonElement instanceof JsonArray) {
            JsonArray sourceArray = (JsonArray) jsonElement;
            JsonArray paramArray = new JsonArray();
            for (JsonElement element : sourceArray) {
                JsonElement element1 = resolveMsiApiParam(element, uri);
                if (element1 != null) {
                    paramArray.add(element1);
                }
            }
            return paramArray;
        } else if (jsonElement.isJsonPrimitive() && ((JsonPrimitive) jsonElement).isString()) {
            String paramStr = jsonElement.getAsString();
            // This manager is passed along to the resolver together with the page Uri.
            Object paramVal = DynamicParamUtils.getDynamicValueFromUrlAndMsi(paramStr, null,
                    null, uri, this, null);
            // 目前仅支持String类型
            if (paramVal instanceof String) {
                return new JsonPrimitive((String) paramVal);
            }
            // A resolved value that is not a String, or is null, leaves the original string in
            // place.
            return jsonElement;
        }
        return jsonElement;
    }

    /**
     * Resolves an expression of the form "MSI.api=>filter". For example, "MSI.foo => data.x"
     * splits into "MSI.foo " and " data.x", which are trimmed to the API key and the filter.
     * "MSI.foo=>" splits into one part, because split drops trailing empty strings, so the whole
     * response is returned. Three or more parts, a missing prefix, a failed call or a filter error
     * all give null.
     */
    public Object getDynamicFromMsi(String name, @NonNull Map<String, MRNApiHookResult> apiHookResultHashMap, Map<String, MRNApiHookNode> apiHookNodeHashMap, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{name, apiHookResultHashMap, apiHookNodeHashMap, uri}, this, changeQuickRedirect, 15648737)) {
            return PatchProxy.accessDispatch(new Object[]{name, apiHookResultHashMap, apiHookNodeHashMap, uri},
                    this, changeQuickRedirect, 15648737);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (apiHookResultHashMap == null && apiHookNodeHashMap == null) {
            return null;
        }
        String[] nameArr = name.split("=>");
        if (nameArr == null || (nameArr.length != 1 && nameArr.length != 2)) {
            return null;
        }
        String apiName = nameArr[0].trim();
        if (apiName.startsWith("MSI.")) {
            String filterName = null;
            if (apiHookResultHashMap == null) {
                // With no result map from the caller, a throwaway map is used, so a fetched result
                // is not cached for later lookups.
                apiHookResultHashMap = new HashMap<>();
            }
            MRNApiHookResult apiHookResult = apiHookResultHashMap.get(apiName);
            if (apiHookResult == null) {
                FLog.i("[MsiApiManager@getDynamicValue]", "Not found apiHookResult, start get ApiHookResult " + name);
                // A cache miss triggers a blocking Gson fetch. If apiHookNodeHashMap is null,
                // getApiNode returns null, so nothing is fetched and null comes back.
                apiHookResult = getResponseData(getApiNode(apiHookNodeHashMap, apiName), uri);
                if (apiHookResult != null) {
                    // Writes into the caller's map, so later lookups of the same API reuse this
                    // result.
                    apiHookResultHashMap.put(apiName, apiHookResult);
                }
            }
            if (apiHookResult != null && apiHookResult.isSuccess()) {
                try {
                    if (nameArr.length == 2) {
                        filterName = nameArr[1].trim();
                    }
                    if (TextUtils.isEmpty(filterName)) {
                        return apiHookResult.getResponse();
                    } else {
                        return DynamicParamUtils.getValueFromJson(filterName, apiHookResult.getResponse());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public MRNApiHookResult getResponseData(MRNApiHookNode apiHookNode, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{apiHookNode, uri}, this, changeQuickRedirect, 2660750)) {
            return (MRNApiHookResult) PatchProxy.accessDispatch(new Object[]{apiHookNode, uri}, this,
                    changeQuickRedirect, 2660750);
        }
        // Gson is the default response format.
        return getResponseData(apiHookNode, uri, true);
    }

    /**
     * Calls one API and blocks until it finishes. Sync nodes return as soon as invokeSync replies.
     * Async nodes wait for the callback or a per-API timeout. After a timeout the result may have
     * neither response nor error, and a late callback still fills it in after return.
     */
    public <T> MRNApiHookResult getResponseData(MRNApiHookNode apiHookNode, Uri uri, boolean gson) {
        if (PatchProxy.isSupport(new Object[]{apiHookNode, uri, new Byte(gson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 554693)) {
            return (MRNApiHookResult) PatchProxy.accessDispatch(new Object[]{apiHookNode, uri, new Byte(gson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 554693);
        }
        if (apiHookNode == null) {
            return null;
        }
        final MRNApiHookResult apiHookResult = new MRNApiHookResult(apiHookNode);
        apiHookResult.setStartTime(System.currentTimeMillis());
        JsonElement params = resolveMsiApiParam(apiHookNode.params, uri);
        MSIApiRequestNode requestNode = MSIApiRequestNode.create(apiHookNode.name, apiHookNode.scope, params);
        // horn 一个动态开关，控制args为空时的兜底逻辑
        if (MRNDataPrefetchConfig.INSTANCE.enableFixMSIArgsNull() && requestNode.args == null) {
            FLog.i("[MsiApiManager@getResponseData]", String.format("origin msiApi args is null, name: %s", requestNode.name));
            requestNode.args = new JSONObject();
        }
        String msiApiParams = MRNParamParserUtils.toJson(requestNode);
        if (apiHookNode.isSync) {
            String result = invokeSync(msiApiParams);
            // The return value can be ignored because apiHookResult is filled in place; it is
            // non-null at this point.
            parserToApiHookResult(result, apiHookNode, apiHookResult, gson);
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            invokeAsync(msiApiParams, new ApiCallback() {

                @Override
                public void onSuccess(Object data) {
                    if (gson) {
                        apiHookResult.setResponse(parserResponseBody(data));
                    } else {
                        apiHookResult.setResponse(parserResponseBodyToJSONObject(data));
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onFail(Object data) {
                    apiHookResult.onError(data.toString());
                    countDownLatch.countDown();
                    FLog.i("[MsiApiManager@getResponseData]", " Failed: " + data.toString());
                }
            });
            try {
                // The timeout is looked up by API name, so each API can have its own wait, unlike
                // the single shared timeout in getApiResponse.
                long timeout = MRNRequestCommonParamConfig.INSTANCE.getMsiTimeOutFromHorn(apiHookNode.name);
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                FLog.i("[MsiApiManager@getResponseData]", "api time out");
            }
        }
        return apiHookResult;
    }

    public void invokeAsync(String request, ApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 15421366)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 15421366);
            return;
        }
        // The serialised request JSON itself is set as the request id, next to the current time.
        ApiRequest3.ApiRequestBuilder builder = new ApiRequest3.ApiRequestBuilder()
                .setTime(System.currentTimeMillis())
                .setId(request);
        ApiRequest3 apiRequest = builder.build();
        // The callback goes to the portal together with the request; the latches in getApiResponse
        // and getResponseData depend on it firing once per call.
        apiPortal.p(apiRequest, callback);
    }

    /**
     * Returns the portal's reply as a raw string; parserToApiHookResult turns it into a result.
     */
    public String invokeSync(String request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 12422670)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 12422670);
        }
        ApiRequest3.ApiRequestBuilder builder = new ApiRequest3.ApiRequestBuilder()
                .setTime(System.currentTimeMillis())
                .setId(request);
        ApiRequest3 apiRequest = builder.build();
        return apiPortal.o(apiRequest);
    }
}
