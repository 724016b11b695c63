/*
 * Inserts common parameters into outgoing request JSON according to a per-key config, then reports
 * each insertion round asynchronously. insertHookParams takes the elinkHookParams config out of a
 * result's extra info and hands it to insertByConfig. insertByConfig walks every configured key,
 * applies that key's URL whitelist regexes and calls insertByKey. insertByKey serves a fixed list
 * of built-in keys (CityLocator lookups, app channel, sign values in the page source or mrnProps)
 * and sends any other key to an IInsertParams provider found through MetaServiceLoader; values
 * land in the request's "params" object through putParam, which never overwrites. Lookup results
 * are memoised in a static cache, and when reporting is enabled a ReportTask on a shared executor
 * logs timings and outcomes to Babel.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.ELinkToLog.ElinkConfig;
import com.dianping.ELinkToLog.InsertParams.IInsertParams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * elink打点组件 公参配置上报处理
 */
public class ElinkCommonParams {
    /**
     * When PatchProxy.isSupport reports a redirect for a method's id, that method returns what
     * PatchProxy.accessDispatch gives and skips its own body; this pattern repeats at the top of
     * every method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5495029229511882781L);
    }

    /**
     * Lazily created singleton; volatile so the double-checked creation in getInstance publishes
     * the object to other threads.
     */
    public static volatile ElinkCommonParams instance = null;
    /**
     * Set to true only after initParamProviders has loaded the providers, so later calls skip
     * reloading.
     */
    public volatile boolean initialized;
    /**
     * Maps a provider's own param key to the provider; the first provider registered for a key
     * wins.
     */
    public Map<String , IInsertParams> paramProviders;
    // 公参获取结果缓存
    public static ConcurrentHashMap<String, ApiResult> cache = new ConcurrentHashMap<>();
    /**
     * Shared pool that runs ReportTask, so Babel logging stays off the thread doing the insertion.
     */
    public static ExecutorService executor = Jarvis.newCachedThreadPool("elink-common-param-report");
    // 内置公参 key
    public List<String> allowedKeys;

    /**
     * Starts with no providers loaded and no Activity; allowedKeys is not set here but only in
     * getInstance.
     */
    public ElinkCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7405249)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7405249);
            return;
        }
        initialized = false;
        paramProviders = new HashMap<>();
        activityRef = null;
    }

    public WeakReference<Activity> activityRef;

    public static ElinkCommonParams getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8909627)) {
            return (ElinkCommonParams) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8909627);
        }
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (ElinkCommonParams.class) {
                if (instance == null) {
                    instance = new ElinkCommonParams();
                    // Keys in this list are handled by the built-in switch in insertByKey, ahead
                    // of any IInsertParams provider that registers the same key.
                    String[] allowedArray = {"ddcp_locCityId", "ddcp_selectedCityId", "ddcp_locLngLat_02", "ddcp_locLngLat_84", "ddcp_selectedLngLat", "ddcp_source", "ddcp_nibSign", "ddcp_nibSignKey", "ddcp_nibSignParam", "nibBizConsistency"};
                    instance.allowedKeys = Arrays.asList(allowedArray);
                }
            }
        }
        return instance;
    }


    /**
     * Joins baseURL and url after stripping every trailing slash from baseURL; e.g. "host//" plus
     * "/path" gives "host/path". A missing field reads as "", so without baseURL the result is url
     * alone. insertByConfig matches whitelist regexes against this string.
     */
    private String buildUrl(JSONObject request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 12167604)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 12167604);
        }
        String realUrl;
        String baseUrl = request.optString("baseURL");
        String url = request.optString("url");
        if (!TextUtils.isEmpty(baseUrl)) {
            while (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
        }
        realUrl = baseUrl + url;
        return realUrl;
    }

    /**
     * Turns a comma-separated list of parameter names into URL-encoded JSON holding those names'
     * values, read from a Uri query or a JSONObject. E.g. sign key "a%2Cb" decodes to "a,b"; if
     * the Uri has a=1 and no b, the JSON is {"a":"1"}, returned as %7B%22a%22%3A%221%22%7D.
     * Returns null for an empty key list, and "%7B%7D" when urlOrProps is neither a Uri nor a
     * JSONObject.
     */
    private String buildQueryParams(String sign_key, Object urlOrProps) throws UnsupportedEncodingException {
        if (PatchProxy.isSupport(new Object[]{sign_key, urlOrProps}, this, changeQuickRedirect, 112477)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sign_key, urlOrProps}, this, changeQuickRedirect, 112477);
        }
        if (TextUtils.isEmpty(sign_key)) return null;

        StringBuilder sb = new StringBuilder();
        // The sign key may arrive URL-encoded, so it is decoded before splitting on commas.
        sign_key = URLDecoder.decode(sign_key, "UTF-8");
        String[] keys = sign_key.split(",");
        JsonObject jo = new JsonObject();
        for (String s : keys) {
            String value = null;
            if (urlOrProps instanceof Uri) {
                Uri uri = (Uri) urlOrProps;
                value = uri.getQueryParameter(s);
            } else if (urlOrProps instanceof JSONObject) {
                JSONObject temp = (JSONObject) urlOrProps;
                value = temp.optString(s);
            }
            // Names with an empty or missing value are left out of the JSON rather than written as
            // "".
            if (!TextUtils.isEmpty(value)) {
                jo.add(s, new JsonPrimitive(value));
            }
        }
        Gson gson = new Gson();
        sb.append(gson.toJson(jo));
        return URLEncoder.encode(sb.toString(), "UTF-8");
    }

    /**
     * 黑名单检查并处理每一个ddcp_xxx公参
     */
    private boolean insertByKey(JSONObject request, JSONObject hookParams, String key, JSONObject paramObject, List<ApiResult> apiResults, ConfigPayload configPayload) {
        if (PatchProxy.isSupport(new Object[]{request, hookParams, key, paramObject, apiResults, configPayload}, this, changeQuickRedirect, 14685892)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{request, hookParams, key, paramObject, apiResults, configPayload}, this, changeQuickRedirect, 14685892);
        }
        //黑名单
        if(ElinkConfig.getInstance().isBlacklisted(key)){
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            JSONObject object = new JSONObject();
            try {
                object.put("data", "insert key is null");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty key still leaves a failed ApiResult, so the report shows the bad config
            // entry.
            apiResults.add(new ApiResult(0L, object, key, 0L, null, false, false));
            return false;
        }
        String token = paramObject.optString("sceneToken");
        String scope = paramObject.optString("scope");
        // cacheType 1 (the default) allows reading from the cache; with any other value a fresh
        // lookup runs, though its result is still written to the cache below.
        int cacheType = paramObject.optInt("cacheType", 1);
        int cacheTime = paramObject.optInt("cacheTime", 5 * 60 * 1000); // 默认5分钟
        // Missing fields read as "", so key "ddcp_locCityId" with tag "home" and no scope or token
        // gives "ddcp_locCityId_home__"; the same key with different tag, scope or token is cached
        // separately.
        String cacheKey = key + "_" + configPayload.tag + "_" + scope + "_" + token;


        // 查缓存
        ApiResult cached = null;
        if (cacheType == 1) {
            cached = cache.get(cacheKey);
            if (cached != null) {
                // 判断缓存是否过期
                long currentTime = System.currentTimeMillis();
                // Entries older than cacheTime are dropped; with the default 300000 ms, an entry
                // invoked at 1000 is stale at 301500 because 300500 > 300000.
                if ((currentTime - cached.getInvokeTime()) > cacheTime) {
                    cached = null;
                }
            }
        }
        if (allowedKeys.contains(key)) {
            long startTime = System.currentTimeMillis();
            boolean hitCache = false;
            // A cached entry only counts as a hit if it stored a result object, so results that
            // carry none (such as ddcp_source) are looked up again each time.
            if (cached != null && cached.getResult() != null) {
                hitCache = true;
            }

            JSONObject object = null;
            boolean isSuccess = true;
            switch (key) {
                // 转化
                case "ddcp_source":
                    if (!TextUtils.isEmpty(AppInfo2.getChannel())) {
                        // The channel is wrapped as "android~<channel>~mrn", e.g. channel "abc"
                        // becomes "android~abc~mrn"; object stays null here.
                        putParam(request, "ddcp_source", "android~" + AppInfo2.getChannel() + "~mrn");
                    } else {
                        isSuccess = false;
                    }
                    break;
                case "ddcp_selectedCityId":
                    if (hitCache) {
                        object = cached.getResult();
                    } else {
                        // getActivity can return null if setActivity was never called or the
                        // Activity has been collected.
                        object = CityLocator.getCity(getActivity());
                    }
                    // A lookup counts only when its status is "success"; a failed object is still
                    // cached below, so within cacheTime it is reused and fails again without a new
                    // lookup.
                    if (isSuccess(object)) {
                        // ddcp_selectedCityId and ddcp_locCityId both call CityLocator.getCity but
                        // read different fields, cityId here and locCityId below, and cache under
                        // separate keys.
                        String selectCityId = object.optString("cityId");
                        putParam(request, "ddcp_selectedCityId", selectCityId);
                    } else {
                        isSuccess = false;
                    }
                    break;
                case "ddcp_locCityId":
                    if (hitCache) {
                        object = cached.getResult();
                    } else {
                        object = CityLocator.getCity(getActivity());
                    }
                    if (isSuccess(object)) {
                        String locCityId = object.optString("locCityId");
                        putParam(request, "ddcp_locCityId", locCityId);
                    } else {
                        isSuccess = false;
                    }
                    break;
                case "ddcp_selectedLngLat":
                    if (hitCache) {
                        object = cached.getResult();
                    } else {
                        object = CityLocator.getCityLngLat(getActivity(), paramObject);
                    }
                    if (isSuccess(object)) {
                        String selectedLng = object.optString("cityLongitude");
                        String selectedLat = object.optString("cityLatitude");
                        // One config key yields two request params, the longitude and the
                        // latitude, under separate names.
                        putParam(request, "ddcp_selectedLng", selectedLng);
                        putParam(request, "ddcp_selectedLat", selectedLat);
                    } else {
                        isSuccess = false;
                    }
                    break;
                case "ddcp_locLngLat_02":
                    if (hitCache) {
                        object = cached.getResult();
                    } else {
                        // The two location keys differ only in the coordinate system passed,
                        // "gcj02" here and "wgs84" below, and in the suffix of the params they
                        // write.
                        object = CityLocator.getLocation(getActivity(), paramObject, "gcj02");
                    }
                    if (isSuccess(object)) {
                        String locLng = object.optString("lng");
                        String locLat = object.optString("lat");
                        putParam(request, "ddcp_locLng_02", locLng);
                        putParam(request, "ddcp_locLat_02", locLat);
                    } else {
                        isSuccess = false;
                    }
                    break;
                case "ddcp_locLngLat_84":
                    if (hitCache) {
                        object = cached.getResult();
                    } else {
                        object = CityLocator.getLocation(getActivity(), paramObject, "wgs84");
                    }
                    if (isSuccess(object)) {
                        String locLng = object.optString("lng");
                        String locLat = object.optString("lat");
                        putParam(request, "ddcp_locLng_84", locLng);
                        putParam(request, "ddcp_locLat_84", locLat);
                    } else {
                        isSuccess = false;
                    }
                    break;

                // 从页面 URL 或 mrnProps 中读取签名相关参数
                case "ddcp_nibSign":
                    String ddcp_nibSign = null, ddcp_nibSignKey = null, ddcp_nibSignParam = null;
                    // With no page source, sign values come from extras.mrnProps; otherwise they
                    // are read from the query of the source parsed as a Uri.
                    if(TextUtils.isEmpty(configPayload.source)) {
                        JSONObject hookConfigExtra = configPayload.extras;
                        JSONObject urlOrProps = null;
                        if (hookConfigExtra != null && (urlOrProps = hookConfigExtra.optJSONObject("mrnProps")) != null) {
                            ddcp_nibSign = urlOrProps.optString("ddcp_nibSign", null);
                            ddcp_nibSignKey = urlOrProps.optString("ddcp_nibSignKey", null);
                            try {
                                ddcp_nibSignParam = buildQueryParams(ddcp_nibSignKey, urlOrProps);
                            } catch (UnsupportedEncodingException e) {
                                isSuccess = false;
                            }

                        }
                    } else {
                        Uri uri = Uri.parse(configPayload.source);
                        ddcp_nibSign = uri.getQueryParameter("ddcp_nibSign");
                        ddcp_nibSignKey = uri.getQueryParameter("ddcp_nibSignKey");
                        try {
                            ddcp_nibSignParam = buildQueryParams(ddcp_nibSignKey, uri);
                        } catch (UnsupportedEncodingException e) {
                            isSuccess = false;
                        }
                    }
                    // All three sign params are written only when a sign key exists; with no key
                    // nothing is inserted, yet isSuccess stays true, because only an encoding
                    // failure sets it false.
                    if(!TextUtils.isEmpty(ddcp_nibSignKey)) {
                        putParam(request, "ddcp_nibSign", ddcp_nibSign);
                        putParam(request, "ddcp_nibSignKey", ddcp_nibSignKey);
                        putParam(request, "ddcp_nibSignParam", ddcp_nibSignParam);
                    }
                    break;

                case "nibBizConsistency":
                    String nibBizConsistency = null;
                    // Reads the opposite order from ddcp_nibSign: the source URI first, and
                    // mrnProps only when there is no source. Either value is written under the
                    // name ddcp_nibBizConsistency.
                    if(!TextUtils.isEmpty(configPayload.source)) {
                        Uri uri = Uri.parse(configPayload.source);
                        nibBizConsistency = uri.getQueryParameter("nibBizConsistency");
                        putParam(request, "ddcp_nibBizConsistency", nibBizConsistency);
                    } else {
                        JSONObject temp = configPayload.extras;
                        if(temp != null && temp.optJSONObject("mrnProps") != null) {
                            nibBizConsistency = configPayload.extras.optJSONObject("mrnProps").optString("nibBizConsistency", null);
                            putParam(request, "ddcp_nibBizConsistency", nibBizConsistency);
                        }
                    }
                    break;

                // ddcp_nibSignKey and ddcp_nibSignParam are allowed keys that land here; they
                // insert nothing directly and are recorded as successful.
                default:
                    break;
            }
            long endTime = System.currentTimeMillis();
            // The first argument is the end time; the cache expiry check above compares against
            // the entry's invoke time.
            ApiResult apiResult = new ApiResult(endTime, object, key, endTime - startTime, null, hitCache, isSuccess);
            apiResults.add(apiResult);
            // Hits are not written back, so an entry's age runs from its first lookup and it
            // expires cacheTime after that.
            if (!hitCache) {
                cache.put(cacheKey, apiResult);
            }
            return isSuccess;
        }
        // 新增的扩展key 尝试自动匹配已经接入的SDK
        IInsertParams extendParams = getParamProvider(key);
        if (extendParams != null) {
            // 开始时间
            long startTime = System.currentTimeMillis();
            boolean hitCache = false;
            if (cached != null && cached.getExtendResults() != null) {
                hitCache = true;
            }
            List<InsertResult> insertResults;
            if(hitCache) {
                insertResults = cached.getExtendResults();
            } else {
                // The provider gets the same paramObject config and the current Activity, which
                // may be null.
                insertResults = extendParams.buildInsertParams(getActivity(), paramObject);
            }
            long endTime = System.currentTimeMillis();
            // Success is recorded as true even when the provider returned nothing; the return
            // value below reports that case as false.
            ApiResult apiResult = new ApiResult(endTime, null, key, endTime - startTime, insertResults, hitCache, true);
            apiResults.add(apiResult);
            if (!hitCache) {
                cache.put(cacheKey, apiResult);
            }
            if(insertResults == null ||  insertResults.isEmpty()) return false;
            for (int i = 0; i < insertResults.size(); i++) {
                InsertResult ir = insertResults.get(i);
                // Entries with an empty key or a null value are skipped rather than inserted.
                if(!TextUtils.isEmpty(ir.key) && ir.value != null) {
                    // request 与 hookParams 不是同一对象时，hookParams 也需要写入
                    if(!request.equals(hookParams)) {
                        putParam(hookParams, ir.key, ir.value);
                    }
                    // 补充到请求参数中去
                    putParam(request, ir.key, ir.value);
                }
            }
        }
        return true;
    }

    /**
     * Writes value into obj's "params" object, creating it if absent. A key that already holds a
     * non-null value, including JSONObject.NULL, is left untouched, so the first writer wins when
     * several config keys or whitelist matches insert the same param. Null obj is ignored.
     */
    private void putParam(JSONObject obj , String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{obj, key, value}, this, changeQuickRedirect, 14514825)) {
            PatchProxy.accessDispatch(new Object[]{obj, key, value}, this, changeQuickRedirect, 14514825);
            return;
        }
        if (obj == null) return;
        JSONObject params = obj.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
            try {
                obj.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 如果已经存在 则不做任何处理 防止覆盖
            if (params.opt(key) != null) {
                // 存在就不填充了
                return;
            }
        }
        // 不存在 则填充
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过SPI完成服务的间接获取
     */
    private synchronized void initParamProviders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7231410)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7231410);
            return;
        }
        if (initialized) return;
        if (!MetaServiceLoader.isLoaded()) return;
        List<IInsertParams> providers = MetaServiceLoader.loadServices(IInsertParams.class, null);
        if (providers != null && !providers.isEmpty()) {
            for (IInsertParams provider : providers) {
                //对自定义的key做限制
                String key = provider.getParamKey();
                // Providers with an empty key or a key already taken are logged with their class
                // name and skipped; the order of loadServices decides which provider keeps a
                // contested key.
                if (TextUtils.isEmpty(key) || paramProviders.containsKey(key)) {
                    //不允许重名
                    PrefetchLogger.logInfo(provider.getClass().getName() + " insertParamName() \u4e0d\u80fd\u4e3a\u7a7a,\u91cd\u540d\u548c\u5185\u7f6e\u5173\u952e\u5b57");
                    continue;
                }
                paramProviders.put(key, provider);
            }
        }
        initialized = true;
    }

    /**
     * Replaces the shared cache with an empty map, so every key is looked up fresh on its next
     * use; it does nothing while insertion is disabled in ElinkConfig.
     */
    public void resetCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8650493)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8650493);
            return;
        }
        if(!ElinkConfig.getInstance().isInsertEnabled()){
             return;
        }
        cache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the provider registered for paramName, or null when none is registered or loading
     * has not happened yet.
     */
    public IInsertParams getParamProvider(String paramName) {
        if (PatchProxy.isSupport(new Object[]{paramName}, this, changeQuickRedirect, 13307337)) {
            return (IInsertParams) PatchProxy.accessDispatch(new Object[]{paramName}, this, changeQuickRedirect, 13307337);
        }
        initParamProviders();
        IInsertParams result = paramProviders.get(paramName);
        if (result != null) return result;
        return null;
    }

    /**
     * Entry point for a hook result: config comes from result's extra info under
     * "elinkHookParams". result is passed on as origRequest, so provider values are written into
     * both request and result when they are different objects. Any exception is caught, logged,
     * and reported with insertSuccess "0" if reporting is enabled.
     */
    public void insertHookParams(JSONObject request, JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{request, result}, this, changeQuickRedirect, 7385338)) {
            PatchProxy.accessDispatch(new Object[]{request, result}, this, changeQuickRedirect, 7385338);
            return;
        }
        long beginTime = System.currentTimeMillis();
        try {
            if(!ElinkConfig.getInstance().isInsertEnabled()){
                return;
            }
            if (result == null) return;

            // 从额外信息中读取 elinkHookParams 配置
            JSONObject hookConfigExtra = result.optJSONObject(ELinkReporter.EXTRA_INFO_KEY);
            JSONObject hookConfig = null;
            if (hookConfigExtra != null) {
                hookConfig = hookConfigExtra.optJSONObject("elinkHookParams");
            }
            // No elinkHookParams config means there is nothing to insert and nothing is reported.
            if(hookConfig == null)  return;
            String appKey = hookConfigExtra.optString("appKey");
            ConfigPayload payload = new ConfigPayload(hookConfig, appKey, null, hookConfigExtra);
            insertByConfig(request, result, payload);
        } catch (final Exception e) {
            boolean shouldPreReport = ElinkConfig.getInstance().isReportEnabled();
            long duration = System.currentTimeMillis()-beginTime;
            if(shouldPreReport) {
                executor.submit(new ReportTask(request, beginTime, "0", "Insert Exceptiom", e.toString(), null, null, duration));
            }
            ElinkLog.logThrowable(e);
        }
    }

    /**
     * Applies every key in payload.jsonParams to request and then submits one report for the whole
     * round. totalSuccess is the AND of every insertByKey result, so a single failure marks the
     * round "0".
     */
    public void insertByConfig(JSONObject request, JSONObject origRequest, ConfigPayload payload) {
        if (PatchProxy.isSupport(new Object[]{request, origRequest, payload}, this, changeQuickRedirect, 10418461)) {
            PatchProxy.accessDispatch(new Object[]{request, origRequest, payload}, this, changeQuickRedirect, 10418461);
            return;
        }
        long beginTime = System.currentTimeMillis();
        try {
            if(!ElinkConfig.getInstance().isInsertEnabled()){
                return;
            }
            // Null request or payload, or an empty param config, ends the round quietly, with no
            // report.
            if (request == null || payload == null || payload.jsonParams == null || payload.jsonParams.length() <= 0)
                return;

            boolean shouldPreReport = ElinkConfig.getInstance().isReportEnabled();
            JSONObject paramConfigs = payload.jsonParams;
            Iterator<String> it = paramConfigs.keys();
            boolean totalSuccess = true;
            List<ApiResult> apiResults = new ArrayList<>();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject parObj = paramConfigs.optJSONObject(key);
                if(TextUtils.isEmpty(key)) continue;
                // A key without a whitelist is inserted for every request. With one, it is
                // inserted once for each pattern that fully matches the built URL (String.matches
                // needs a whole-string match), so two matching patterns call insertByKey twice and
                // add two ApiResults.
                JSONArray array = parObj.optJSONArray("whiteList");
                if (array != null && array.length() > 0) {
                    //目前只对白名单key校验，黑名单逻辑在insertByKey中单独处理
                    for (int i = 0; i < array.length(); i++) {
                        String regular = array.optString(i);
                        if (buildUrl(request).matches(regular)) {
                            boolean isSuccess = insertByKey(request, origRequest, key, parObj, apiResults, payload);
                            totalSuccess = totalSuccess && isSuccess;
                        }
                    }
                } else {
                    boolean isSuccess = insertByKey(request, origRequest, key, parObj, apiResults, payload);
                    totalSuccess = totalSuccess && isSuccess;
                }
            }
            long duration = System.currentTimeMillis() - beginTime;
            if(shouldPreReport) {
                executor.submit(new ReportTask(request, beginTime, totalSuccess ? "1" : "0", null, null, paramConfigs, apiResults, duration));
            }
        } catch (Exception e) {
            boolean shouldPreReport = ElinkConfig.getInstance().isReportEnabled();
            long duration = System.currentTimeMillis() - beginTime;
            if(shouldPreReport) {
                // The config is attached when the payload exists, so the report shows what was
                // being applied when the exception occurred.
                executor.submit(new ReportTask(request, beginTime, "0", "Insert Exceptiom", e.toString(), payload != null ? payload.jsonParams : null, null, duration));
            }
            ElinkLog.logThrowable(e);
        }
    }

    /**
     * Runnable carrying one round's outcome to Babel; the constructor only stores values and run
     * builds and sends the log entry on the executor thread.
     */
    public class ReportTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public JSONObject request;
        public long timestamp;
        public String insertSuccess;
        public String failReason;
        public String failMsg;
        public List<ApiResult> results;
        public JSONObject hookParams;
        public long duration;

        public ReportTask(JSONObject request, long timestmap, String insertSuccess, String failReason, String failMsg, JSONObject paramConfigs, List<ApiResult> results, long duration) {
            if (PatchProxy.isSupport(new Object[]{ElinkCommonParams.this, request, Long.valueOf(timestmap), insertSuccess, failReason, failMsg, paramConfigs, results, Long.valueOf(duration)}, this, changeQuickRedirect, 9123777)) {
                PatchProxy.accessDispatch(new Object[]{ElinkCommonParams.this, request, Long.valueOf(timestmap), insertSuccess, failReason, failMsg, paramConfigs, results, Long.valueOf(duration)}, this, changeQuickRedirect, 9123777);
                return;
            }
            this.request = request;
            this.timestamp = timestmap;
            this.failReason = failReason;
            this.failMsg = failMsg;
            this.insertSuccess = insertSuccess;
            // The param config passed in is kept as hookParams and reported under
            // "elinkHookParams".
            this.hookParams = paramConfigs;
            this.results = results;
            this.duration = duration;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6996063)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6996063);
                return;
            }
            // Babel's app name and version fall back to "" when no Babel config is present.
            Map<String, Object> optional = new HashMap<>();
            String appName = "";
            String appVersion = "";
            if(Babel.getBabelConfig() != null){
                appName = Babel.getBabelConfig().getAppName();
                appVersion = Babel.getBabelConfig().getAppVersion();
            }
            // The reported timestamp is taken when the task runs, not when the insertion happened.
            long timestamp = System.currentTimeMillis();
            optional.put("stage", "mrn_runtime");
            optional.put("dev", MRNInfoUtil2.isDebug());
            optional.put("client", "mrn");
            optional.put("duration", duration);
            optional.put("timestamp", timestamp);//long
            optional.put("appName", appName);
            optional.put("request", request);
            optional.put("failReason", failReason);
            optional.put("failMsg", failMsg);
            optional.put("$sr", ElinkConfig.getInstance().getSampleRate());
            optional.put("insertSuccess", insertSuccess);
            optional.put("appVersion", appVersion);
            optional.put("elinkHookParams", hookParams);
            // Each ApiResult is serialized with toJson into "insertMsg"; null entries are skipped,
            // and the field is absent when results is null, as in exception reports.
            if (results != null) {
                JSONArray array = new JSONArray();
                for (ApiResult result : results) {
                    if (result != null) array.put(result.toJson());
                }
                optional.put("insertMsg", array);
            }
            String reportTag = "ELink-cp-report";
            // The entry goes under tag "ELink-cp-report" on the "babel-general" channel with value
            // 1, so each round counts as one event.
            Log log = new Log.Builder("")
                    .tag(reportTag)
                    .generalChannelStatus(true)
                    .reportChannel("babel-general")
                    .lv4LocalStatus(true)
                    .newLogStatus((true))
                    .optional(optional)
                    .value(1L)
                    .build();
            if (ElinkLog.isDebug()) optional.toString();
            Babel.log(log);
        }
    }


    // ================辅助函数==============================
    public void setActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 332796)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 332796);
            return;
        }
        if (activity == null) return;
        if (activityRef != null) {
            if (activity == activityRef.get()) {
                // 没变化
                return;
            }
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null when no Activity was set or the referenced one has been garbage-collected;
     * location and provider lookups then receive null.
     */
    private Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6163898)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6163898);
        }
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * A lookup counts as successful only when its "status" field equals "success"; a null object
     * or any other status is a failure.
     */
    private boolean isSuccess(JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 10508072)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 10508072);
        }
        if(result == null){
            return false;
        }
        String responseStatus = result.optString("status");
        if(!"success".equals(responseStatus)){
            return false;
        }
        return true;
    }
}
