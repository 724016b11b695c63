/*
 * Builds and sends one prefetch network request for a mini-app page and reports the outcome
 * through a PrefetchCallback. execute gathers a token, common parameters (app, device, city,
 * location) and business parameters from an optional RequestParamsProvider. It merges them into
 * the URL or a JSON body depending on the HTTP method, then waits for an optional PrepareHook
 * before calling sendRequest. sendRequest builds the client request with interceptors, enqueues it
 * and completes a CompletableFuture, whose handler in execute turns the response into a
 * FetchTokenResponse. The call field is shared by sendRequest, that handler and cancel, and is
 * read and written under this object's lock.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.modules.api.network.FetchTokenResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.l;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.r;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppInit;
import unnamed.ErrorMessageUtils;
import unnamed.HttpClient;
import unnamed.Logger11;
import unnamed.LocationInfo;
import unnamed.MediaTypeUtils;
import unnamed.MetaServiceLoader;
import unnamed.MetricsReporter4;
import unnamed.NetworkCallback4;
import unnamed.PairConsumer;
import unnamed.PerfTrace;
import unnamed.PrepareHook;
import unnamed.RequestBodies;
import unnamed.RequestInfo;
import unnamed.RequestParamsProvider;
import unnamed.RequestSpec;
import unnamed.TokenUtils;
import unnamed.UserCenter2;

/**
 * {@link RequestPrefetchManager} 真正的网络请求分发者，负责构建参数，请求，取消请求
 */
public class PrefetchRequest2 {
    /**
     * Page path and URL of the last execute call, copied from the request config and RequestInfo.
     */
    public String pagePath;
    public String url;
    /**
     * In-flight call stored by sendRequest and cleared when the future completes, so that cancel
     * has something to act on only while a request is outstanding.
     */
    public r call;

    /**
     * Adds each query parameter only when the URL lacks a non-empty value for that key, so values
     * already in the URL win. Example: "a?x=1" with {x:2, z:4} gives "a?x=1&z=4".
     */
    private static String mergeQueryParams(String url, Map<String, String> queryParams) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // 获得原Uri上参数
        Set<String> oldParameterNames = uri.getQueryParameterNames();
        Map<String, String> existingParams = new HashMap<>();
        for (String key : oldParameterNames) {
            String value = uri.getQueryParameter(key);
            existingParams.put(key, value);
        }
        // 用queryParams填补缺失的参数
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A key present with an empty value counts as missing, so the new pair is appended and
            // the old empty one stays in the URL.
            if (TextUtils.isEmpty(existingParams.get(key))) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * Copies URL, method, body and headers from the spec; the body's encoding depends on the
     * config's contentType.
     */
    private static Request buildRequest(RequestSpec requestSpec, PrefetchConfig prefetchConfig) {
        Request.Builder builder = new Request.Builder();
        builder.url(requestSpec.url());
        builder.method(requestSpec.method());
        builder.body(buildRequestBody(requestSpec.body(), prefetchConfig.contentType));
        builder.addColorTags(prefetchConfig.colorTags);

        Map<String, String> headers = requestSpec.headers();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * A null body yields no request body at all. Form encoding is used only when the content type
     * matches case-insensitively and the JSON is an object; anything else is sent as JSON text.
     */
    private static RequestBody buildRequestBody(JsonElement jsonBody, String contentType) {
        if (jsonBody == null) {
            return null;
        }
        RequestBody requestBody;
        if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)
                && jsonBody.isJsonObject()) {
            l.b builder = new l.b();
            for (Map.Entry<String, JsonElement> entry : jsonBody.getAsJsonObject().entrySet()) {
                JsonElement element = entry.getValue();
                // Null members are dropped from form bodies. Primitives use their plain string,
                // while arrays and objects are written as JSON text. Example:
                // {"a":1,"b":[1,2],"c":null} gives the fields a=1 and b=[1,2].
                if (element == null || element.isJsonNull()) {
                    continue;
                }
                String value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
                builder.a(entry.getKey(), value);
            }
            requestBody = builder.c();
        } else {
            String jsonString = jsonBody.toString();
            requestBody = RequestBodies.create(MediaTypeUtils.parse("application/json"), jsonString, null);
        }
        return requestBody;
    }

    /**
     * The base interceptor flag is the inverse of enableShark, and the signing interceptors follow
     * the config's two security switches.
     */
    private static List<o> buildInterceptors(boolean isMRN, RequestInfo requestInfo,
            PrefetchConfig config) {
        List<o> interceptors = AppInit.createBaseInterceptors(!isMRN);
        interceptors.addAll(AppInit.createSignInterceptors(config.enableSecuritySign, config.enableSecuritySiua));
        return interceptors;
    }

    /**
     * Fills the standard parameter set. token, path and query are added only when non-empty,
     * cityId only when a city controller exists, and longitude and latitude only when a location
     * was supplied.
     */
    private static Map<String, String> buildCommonParams(String token,
            RequestInfo request, LocationInfo location, long timestamp) {
        Map<String, String> result = new HashMap<>();
        result.put("appid", request.appId);
        result.put("version", request.version);
        if (!TextUtils.isEmpty(token)) {
            result.put("token", token);
        }
        result.put("timestamp", String.valueOf(timestamp));
        result.put("appVersion", MSCEnvHelper.getEnvInfo().getAppVersionName());
        result.put("appName", MSCEnvHelper.getEnvInfo().getAppName());
        if (!TextUtils.isEmpty(request.path)) {
            result.put("path", request.path);
        }
        if (!TextUtils.isEmpty(request.query)) {
            result.put("query", request.query);
        }
        result.put("scene", String.valueOf(request.scene));
        result.put("uuid", MSCEnvHelper.getEnvInfo().getUUID());
        result.put("os", "android");
        result.put("osVersion", Build.VERSION.RELEASE);
        if (MSCEnvHelper.getCityController() != null) {
            result.put("cityId",
                    String.valueOf(MSCEnvHelper.getCityController().getCityId()));
        }
        if (location != null) {
            result.put("longitude", String.valueOf(location.longitude));
            result.put("latitude", String.valueOf(location.latitude));
        }

        // An optional keyMap renames parameters: keys it maps get the new name, and other keys
        // keep theirs. Example: {"appid":"app_id"} sends the app id as "app_id".
        Map<String, String> keyMap = request.config.keyMap;
        if (keyMap != null) {
            Map<String, String> newResult = new HashMap<>();
            for (Map.Entry<String, String> entry : result.entrySet()) {
                String newKey = keyMap.get(entry.getKey());
                if (newKey != null) {
                    newResult.put(newKey, entry.getValue());
                } else {
                    newResult.put(entry.getKey(), entry.getValue());
                }
            }
            result = newResult;
        }
        return result;
    }

    /**
     * Uses the first PrepareHook registered for this appId; returns null when none is found.
     */
    private static PrepareHook findPrepareHook(String appId) {
        List services = MetaServiceLoader
                .loadServices(PrepareHook.class, appId);
        if (services != null && services.size() > 0) {
            return (PrepareHook) services.get(0);
        }
        return null;
    }

    /**
     * Same lookup as findPrepareHook but for the business parameter provider; null means no
     * business parameters are added.
     */
    private static RequestParamsProvider findBusinessParamsProvider(String appId) {
        List services = MetaServiceLoader
                .loadServices(RequestParamsProvider.class, appId);
        if (services != null && services.size() > 0) {
            return (RequestParamsProvider) services.get(0);
        }
        return null;
    }

    /**
     * Prefers the token held by the RequestInfo and falls back to the logged-in user's token. The
     * result may still be empty or null, which buildCommonParams then skips.
     */
    private static String resolveToken(RequestInfo requestInfo) {
        String token = TokenUtils.extractToken(requestInfo.tokenHolder.token());
        if (TextUtils.isEmpty(token)) {
            UserCenter2 userCenter = MSCEnvHelper.getMSCUserCenter();
            if (userCenter != null && userCenter.isLogin()) {
                token = userCenter.getToken();
            }
        }
        return token;
    }

    /**
     * For GET, the signed business params are copied into urlParams, which mutates the caller's
     * map, and then all of them are merged into the URL. For other methods, only the business
     * params go into the URL and urlParams stays out of it.
     */
    private static String buildUrl(String url, String method, Map<String, String> urlParams,
            Map<String, String> businessParams) {
        String urlWithBizParams;
        if (TextUtils.equals(method, "GET")) {
            if (businessParams != null && businessParams.size() > 0) {
                urlParams.putAll(businessParams);
            }
            urlWithBizParams = mergeQueryParams(url, urlParams);
        } else {
            if (businessParams != null && businessParams.size() > 0) {
                urlWithBizParams = mergeQueryParams(url, businessParams);
            } else {
                urlWithBizParams = url;
            }
        }
        return urlWithBizParams;
    }

    /**
     * Returns "" rather than null when no user is logged in, so the "t" header is skipped.
     */
    private static String getUserToken() {
        UserCenter2 userCenter = MSCEnvHelper.getMSCUserCenter();
        String token = "";
        if (userCenter != null && userCenter.isLogin()) {
            token = userCenter.getToken();
        }
        return token;
    }

    public void execute(RequestInfo requestInfo,
            final RequestPrefetchManager.PrefetchCallback callback,
            LocationInfo location, final boolean isAsync) {
        // Status is set before any parameter work, so the manager sees the prefetch as requesting
        // even while the prepare hook is pending.
        callback.setStatus(RequestPrefetchManager.Status.REQUESTING);
        final String appId = requestInfo.appId;
        Logger11.info("RequestPrefetchManager", "start request:", appId);
        final MetricsReporter4 metricsRecord = callback.getMetricsReporter();
        final PrefetchConfig config = requestInfo.config;
        this.pagePath = config.pagePath;
        url = requestInfo.getUrl();
        String method = config.getMethod();
        final String path = requestInfo.path;
        String version = requestInfo.version;
        String query = requestInfo.query;
        // This local shadows the url field. Both hold requestInfo.getUrl(), and the completion
        // handler below reads this local.
        String url = requestInfo.getUrl();

        RequestSpec.Builder requestSpecBuilder = new RequestSpec.Builder()
                .header("retrofit-mt-request-timeout", String.valueOf(config.timeout))
                .header("Referer",
                        String.format("https://miniapp.example/%s/%s/service", appId, version));
        // Two tokens are used: the resolved one goes into the parameters as "token", and the user
        // center token goes into the "t" header.
        String token = resolveToken(requestInfo);
        String t = getUserToken();
        if (!TextUtils.isEmpty(t)) {
            requestSpecBuilder.header("t", t);
        }

        PrefetchConfig tempConfig = config;
        Map<String, String> commonParams = buildCommonParams(token,
                requestInfo, location, System.currentTimeMillis());
        RequestParamsProvider businessParamsProvider = findBusinessParamsProvider(appId);
        // Both stay null without a provider. buildUrl and the POST branch treat null the same as
        // empty.
        Map<String, String> urlParams = null;
        Map<String, String> businessBodyParams = null;
        if (businessParamsProvider != null) {
            PerfTrace.getInstance()
                    .beginSection("request_prefetch_getBusinessBodyParams");
            businessBodyParams = businessParamsProvider
                    .getCommonParams(method, path, query, url);
            PerfTrace.getInstance().endSection("request_prefetch_getBusinessBodyParams");

            PerfTrace.getInstance().beginSection("request_prefetch_getBusinessURlParams");
            urlParams = businessParamsProvider
                    .getSignedParams(method, path, query, url);
            PerfTrace.getInstance().endSection("request_prefetch_getBusinessURlParams");
        }

        // commonParams is passed as the URL parameter map, so for GET it ends up in the query
        // string, together with the signed params that buildUrl adds to it.
        String urlWithBizParams = buildUrl(url, method, commonParams, urlParams);
        requestSpecBuilder.url(urlWithBizParams).method(method);
        // Only POST gets a body, made of the common params plus business body params; entries from
        // the latter overwrite keys with the same name.
        if (TextUtils.equals("POST", method)) {
            if (businessBodyParams != null && businessBodyParams.size() > 0) {
                commonParams.putAll(businessBodyParams);
            }
            JsonElement body = ConversionUtil.getGson().toJsonTree(commonParams);
            requestSpecBuilder.body(body);
        }

        RequestSpec requestSpec = requestSpecBuilder.build();
        final CompletableFuture<Response<ResponseBody>> future = new CompletableFuture<>();
        // Runs once the request may proceed. With a hook, it sends whatever spec the hook passes
        // to onPrepared; without one, it runs synchronously with the spec built here.
        PrepareHook.Listener prepareListener = new PrepareHook.Listener() {
            @Override
            public void onPrepared(RequestSpec spec) {
                PerfTrace.getInstance().endSection("request_prefetch_prepare");
                PerfTrace.getInstance().beginSection("request_prefetch_network");
                // locationType is null when locating failed, and otherwise tells whether the
                // location came from cache or a fresh fix.
                String locationType = location != null
                        ? (location.fromCache ? "cache" : "network")
                        : null;
                ReportEvent prefetchPrepare = metricsRecord
                        .record("msc.duration.request.prefetch.prepare");
                if (location != null && location.cacheSavedAt > 0) {
                    prefetchPrepare = prefetchPrepare.param("readCacheLocationTimeSinceCacheSaved",
                            location.cacheSavedAt);
                }
                if (location != null && !location.fromCache && location.cacheExpired) {
                    prefetchPrepare = prefetchPrepare
                            .param("hasCacheButExpired", Boolean.TRUE);
                }
                prefetchPrepare.param("pagePath", tempConfig.pagePath)
                        .param("url", requestInfo.getUrl())
                        .param("isAsync", isAsync)
                        .param("locationType", locationType)
                        .stage("msc.duration.request.prefetch.total").send();
                // The network phase starts here. Its result arrives only through the future, which
                // the handler registered below consumes.
                sendRequest(spec, requestInfo, tempConfig, future, metricsRecord);
            }
        };
        PrepareHook hook = findPrepareHook(appId);
        if (hook != null) {
            hook.prepare(prepareListener);
        } else {
            prepareListener.onPrepared(requestSpec);
        }

        // Registered after the prepare step, which is fine because whenComplete on an already
        // completed future runs its action immediately.
        future.whenComplete(new PairConsumer<Response<ResponseBody>, Throwable>() {
            @Override
            public void accept(Response<ResponseBody> response, Throwable throwable) {
                if (throwable != null) {
                    // Both branches clear the stored call, so a later cancel does nothing once the
                    // request has finished.
                    setCall(null);
                    String errMsg = ErrorMessageUtils.getDetailedMessage(throwable);
                    callback.onError(errMsg, path, urlWithBizParams);
                } else {
                    setCall(null);
                    FetchTokenResponse result = new FetchTokenResponse();
                    ResponseBody responseBody;
                    // A response without a body falls back to its error body, so non-success
                    // responses still reach onSuccess with their error text.
                    if (response.body() != null) {
                        responseBody = response.body();
                    } else {
                        responseBody = response.errorBody();
                    }
                    // fetchedData stays unset when neither body exists.
                    if (responseBody != null) {
                        PerfTrace.beginTrace("request_prefetch_convert_bin_to_string");
                        result.fetchedData = responseBody.string();
                        PerfTrace.endTrace("request_prefetch_convert_bin_to_string");
                    }

                    result.url = url;
                    result.timeStamp = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(requestInfo.path)) {
                        result.path = requestInfo.path;
                    }
                    if (!TextUtils.isEmpty(requestInfo.query)) {
                        result.query = requestInfo.query;
                    }
                    result.scene = requestInfo.scene;
                    callback.onSuccess(result, requestInfo);
                }

            }
        });
    }


    /**
     * 调用原始的retrofit接口发送请求
     */
    private void sendRequest(RequestSpec requestSpec, RequestInfo request, PrefetchConfig config,
            CompletableFuture<Response<ResponseBody>> future,
            final MetricsReporter4 metrics) {
        // The duration started here is finished only in onResponse; failures end the trace section
        // but record no request metric.
        metrics.markDurationStart("msc.duration.request.prefetch.request");
        boolean isMRN = config.enableShark;
        HttpClient.Builder builder = AppInit.createClientBuilder(isMRN);
        Request request2 = buildRequest(requestSpec, config);
        // The interceptor list is rebuilt on each send, from the same config used for the request.
        r call = new r(builder,
                buildInterceptors(isMRN, request, config)).D(request2);
        call.enqueue(new NetworkCallback4<ResponseBody>() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Network failures complete the future exceptionally, which the handler in execute
                // reports through callback.onError.
                PerfTrace.getInstance().endSection("request_prefetch_network");
                future.completeExceptionally(throwable);
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                    Response<ResponseBody> response) {
                PerfTrace.getInstance().endSection("request_prefetch_network");
                metrics.record("msc.duration.request.prefetch.request")
                        .param("pagePath", config.pagePath)
                        .param("url", request.getUrl())
                        .finish().send();
                future.complete(response);
            }
        });
        // Stores the call after enqueueing it, so cancel can reach it.
        setCall(call);
    }

    private synchronized void setCall(r call) {
        this.call = call;
    }

    /**
     * Cancels only when a call is stored and its isCanceled() returns false; synchronized with
     * setCall so it sees the latest stored call.
     */
    public synchronized void cancel() {
        r c = this.call;
        if (c != null && !c.isCanceled()) {
            this.call.cancel();
        }
    }
}
