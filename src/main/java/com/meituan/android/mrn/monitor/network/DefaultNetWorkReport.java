/*
 * Collects per-request timing data for MRN network calls and sends a sample of finished requests
 * to a Babel realtime log. Each request gets an id built from its URL and send timestamp,
 * registered by onRequestStart or onWithoutInterRequest. The id maps to a BizNetReport in a
 * concurrent map and is pushed onto a deque that serves as a recency list. Later event calls find
 * the entry by id, and each lookup moves it to the front, so trimming evicts the least recently
 * touched ids from the tail. netWorkEndReport closes the timings and may report; an interceptor
 * attaches the collected data to the outgoing request.
 */
package com.meituan.android.mrn.monitor.network;

import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Interceptor2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RequestExtraContext;

public class DefaultNetWorkReport implements NetWorkReportInterface {
    public static final String TAG = "DefaultNetWorkReport";
    /**
     * Fallback sampling denominator for isReport; with 100000, about one finished request in
     * 100000 passes.
     */
    public final static int BASE_SAMPLE_RATE = 100000;

    static {
        Paladin.record(5097489491319820094L);
    }

    public Random mRandom;
    /**
     * Maps a request id to that request's own info map, the same object rather than a copy. Later
     * events on the request therefore show up here until getMrnPrefetchNetWorkInfo drains it.
     */
    public Map<String, Object> mMrnPrefetchNetWorkInfo;
    public Map<String, BizNetReport> mNetWorkTimeEventMap;
    /**
     * Recency list of ids: the front holds the most recently touched and the tail the least.
     * checkCapacity evicts from the tail.
     */
    public LinkedBlockingDeque<String> mLRUOrder;
    public int mMaxCapacity;

    public DefaultNetWorkReport() {
        mRandom = new Random();
        mMrnPrefetchNetWorkInfo = new ConcurrentHashMap<>();
        mNetWorkTimeEventMap = new ConcurrentHashMap<>();
        mLRUOrder = new LinkedBlockingDeque<>();
        mMaxCapacity = 10;
        // The config value replaces the default of 10; checkCapacity trims while the size is above
        // it.
        mMaxCapacity = MRNReportHornConfig.INSTANCE.netWorkReportCapacity();
    }

    /**
     * 为客户重新定义的一些埋点
     *
     * @param jsonObject 请求头
     *                   主要抽取到 BizMakeParamDuration的值
     */
    private void addBizCustomDefineTime(JSONObject jsonObject, String uniqueId) {
        // A non-numeric value makes parseLong throw; onRequestStart, the caller, catches and logs
        // it.
        String bizMakeParamDuration = jsonObject.optString("BizMakeParamDuration", "");
        if (!TextUtils.isEmpty(bizMakeParamDuration)) {
            long bizMakeParamDurationL = Long.parseLong(bizMakeParamDuration);
            onEvent("mrn_biz_make_param_time", bizMakeParamDurationL, uniqueId);
        }
    }

    /**
     * Synchronized so concurrent trims don't poll the same tail twice. With capacity 10, adding an
     * 11th id polls one id from the tail. Its info map is cleared before removal, so any holder of
     * that same map sees it emptied.
     */
    private void checkCapacity() {
        synchronized (this) {
            while (mLRUOrder.size() > mMaxCapacity) {
                String minKey = mLRUOrder.pollLast();
                if (minKey != null) {
                    BizNetReport bizNetReport = mNetWorkTimeEventMap.get(minKey);
                    if (bizNetReport != null) {
                        bizNetReport.getMrnNetWorkInfo().clear();
                    }
                    mNetWorkTimeEventMap.remove(minKey);
                }
            }
        }
    }

    private void createAndAddToMap(String uniqueId, String url, boolean isMRNNetWork, boolean isPrefetch) {
        // An existing id is left untouched, so registering twice does not reset timings already
        // recorded.
        if (TextUtils.isEmpty(uniqueId) ||
                mNetWorkTimeEventMap.containsKey(uniqueId)) {
            return;
        }
        BizNetReport bizNetReport = new BizNetReport(uniqueId, url, isMRNNetWork);
        bizNetReport.setPrefetch(isPrefetch);
        mNetWorkTimeEventMap.put(uniqueId, bizNetReport);
        mLRUOrder.addFirst(uniqueId);
        checkCapacity();
    }

    /**
     * 生成全局唯一的uniqueid
     *
     * @param url  请求的url
     * @param time 请求的时间戳
     * @return uniqueId
     */
    private String generateUniqueId(String url, long time) {
        // A null id makes createAndAddToMap and every event call skip the request, since they
        // ignore empty ids.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // For example, url "a" and time 5 give "a_5"; two requests to one URL in the same
        // millisecond share an id.
        return String.format("%s_%d", url, time);
    }

    /**
     * 是否需要上报该次数据
     *
     * @return true:需要上报 false:不需要上报
     */
    private boolean isReport() {
        int sampleRate = MRNReportHornConfig.INSTANCE.netWorkSampleRate();
        if (sampleRate <= 0) {
            sampleRate = BASE_SAMPLE_RATE;
        }
        // nextInt returns 0 to sampleRate-1, and only one value matches, so the chance is
        // 1/sampleRate. A rate of 100 gives 1%, and a rate of 1 always passes.
        return mRandom.nextInt(sampleRate) == sampleRate - 1;
    }

    private boolean isReportByUrl(BizNetReport bizNetReport) {
        if (bizNetReport == null) {
            return false;
        }
        // The per-URL rate is a fraction between 0 and 1.
        double sampleRate = MRNReportHornConfig.INSTANCE.getNetworkSampleRateByUrlFromHorn(bizNetReport.url);
        // Values outside [0,1], including NaN (every comparison with it is false), fall back to
        // the global integer rate.
        if (!(sampleRate >= 0 && sampleRate <= 1)) {
            return isReport();
        } else {
            // nextDouble lies in [0,1), so a rate of 1 always passes and 0 passes almost never.
            return ThreadLocalRandom.current().nextDouble() <= sampleRate;
        }
    }

    /**
     * 某一次请求的预加载数据融合到请求本身
     *
     * @param uniqueId         请求
     * @param prefetchUniqueId 预加载
     */
    private void prefetchMerge(String uniqueId, String prefetchUniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;
        }
        BizNetReport prefetchBizNetReport = getNetWorkReporter(prefetchUniqueId);
        if (prefetchBizNetReport == null) {
            return;
        }
        Map<String, Object> prefetchMrnNetWorkInfo = prefetchBizNetReport.getMrnNetWorkInfo();
        Map<String, Object> netWorkMapInfo = bizNetReport.getMrnNetWorkInfo();
        if (prefetchMrnNetWorkInfo == null || netWorkMapInfo == null) {
            return;
        }
        // The prefetch values overwrite the request's on shared keys, then the union is copied
        // back. Request {a:1,b:2} and prefetch {b:9,c:3} both end up as {a:1,b:9,c:3}.
        netWorkMapInfo.putAll(prefetchMrnNetWorkInfo);
        prefetchMrnNetWorkInfo.putAll(netWorkMapInfo);
    }

    private void putMrnPrefetchNetWorkInfo(String uniqueId) {
        // The first stored map for an id is kept.
        if (mMrnPrefetchNetWorkInfo.containsKey(uniqueId)) {
            return;
        }
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;

        }
        Map<String, Object> tempMap = bizNetReport.getMrnNetWorkInfo();
        if (tempMap == null) {
            return;
        }

        // Stores the live map, so timings added later, such as the end times, appear in the
        // drained result.
        mMrnPrefetchNetWorkInfo.put(uniqueId, tempMap);
    }

    /**
     * 上报REQUEST_START_TIME
     */
    private void reportRequestStartTime(String MRNSendTimestamp, String uniqueId, long currentTimeMillis) {
        // MRNSendTimestamp is the send time carried in the request JSON. With send 1000 and now
        // 1030, receive time is 30 and conversion timing starts at 1030.
        long startRequestTime = Long.parseLong(MRNSendTimestamp);
        onEvent("mrn_request_start_time", startRequestTime, uniqueId);
        onEvent("mrn_request_receive_time", (currentTimeMillis - startRequestTime), uniqueId);
        onStartEvent("mrn_request_covert_time", currentTimeMillis, uniqueId);
    }

    /**
     * 上报至MRN数据看板中
     *
     * @param bizNetReport 客户的上报数据
     */
    private void reportToMRNDashboard(BizNetReport bizNetReport) {
        if (bizNetReport == null) {
            return;
        }
        // When babel is enabled, sampling uses the per-URL rate; otherwise it uses the global
        // integer rate. The log below is built only when babel is enabled.
        boolean enableBabel = MRNReportHornConfig.INSTANCE.enableNetworkBabel();

        boolean isReport;
        if (enableBabel) {
            isReport = isReportByUrl(bizNetReport);
        } else {
            isReport = isReport();
        }
        if (!isReport) {
            return;
        }
        Map<String, Object> requestBizInfo = bizNetReport.getMrnNetWorkInfo();
        // A request with no recorded timings is not logged.
        if (requestBizInfo == null || requestBizInfo.isEmpty()) {
            return;
        }
        MRNInstance mrnInstance = bizNetReport.getMrnInstance();

        //MRN 只报切了URL Network数据
        if (enableBabel) {
            Map<String, String> value = new HashMap<>();
            value.put("bundle_name", bizNetReport.getBundleName());
            value.put("bundle_version", bizNetReport.getBundleVersion());
            if (mrnInstance != null) {
                value.put("fetch_bridge_type", String.valueOf(mrnInstance.fetch_bridge_type));
            }
            value.put("request_url", bizNetReport.url);
            // Every timing entry becomes a string field beside the bundle and URL fields, so an
            // entry key equal to one of those names overwrites it.
            for (Map.Entry<String, Object> requestTimeTicket : requestBizInfo.entrySet()) {
                value.put(requestTimeTicket.getKey(), String.valueOf(requestTimeTicket.getValue()));
            }
            Babel.logRT(new Log.Builder("")
                    .tag("mrn_request_biz_url_net_work")
                    .optional(new HashMap<>(value))
                    .reportChannel("prism-report-mrn")
                    .value(1L)
                    .lv4LocalStatus(true)
                    .build());
        }
    }

    @Override
    public Map<String, Object> getMrnPrefetchNetWorkInfo() {
        // Snapshot then clear, so each stored entry is handed out by one call.
        Map<String, Object> tempMap = new ConcurrentHashMap<>(mMrnPrefetchNetWorkInfo);
        mMrnPrefetchNetWorkInfo.clear();
        return tempMap;
    }

    @Override
    public Map<String, Object> getNetWorkInfo(String uniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return null;
        } else {
            return bizNetReport.getMrnNetWorkInfo();
        }
    }

    public BizNetReport getNetWorkReporter(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return null;
        }
        // This runs before the map lookup, so any lookup, event calls included, refreshes the id's
        // recency even when no entry exists for it.
        mLRUOrder.remove(uniqueId);
        mLRUOrder.addFirst(uniqueId);
        return mNetWorkTimeEventMap.get(uniqueId);
    }

    @Override
    public void addUniqueIDToHeader(JSONObject jsonObject, String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            try {
                jsonObject.put("RequestUniqueId", uniqueId);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void addUniqueIDToWritableMap(WritableMap writableMap, String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            if (writableMap != null) {
                writableMap.putString("RequestUniqueId", uniqueId);
            }
        }
    }

    @Override
    public void destroyReporter(String uniqueId) {
        BizNetReport bizNetReport = mNetWorkTimeEventMap.get(uniqueId);
        if (bizNetReport != null) {
            // The info map is cleared before removal, so code holding the same map, such as the
            // prefetch snapshot or the interceptor extras, sees it empty.
            bizNetReport.getMrnNetWorkInfo().clear();
        }
        mNetWorkTimeEventMap.remove(uniqueId);
        mLRUOrder.remove(uniqueId);
    }

    @Override
    public void netWorkEndReport(String uniqueId, String timeStamp) {
        if (TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(timeStamp)) {
            return;
        }
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;
        }
        try {
            // A bad timestamp throws here; the catch discards the error and nothing is reported.
            long endTime = Long.parseLong(timeStamp);
            bizNetReport.onEndEvent("mrn_request_js_response_time", endTime);
            bizNetReport.onEvent("mrn_request_end_time", endTime);
            Map<String, Object> requestBizInfo = bizNetReport.getMrnNetWorkInfo();
            if (requestBizInfo != null &&
                    requestBizInfo.containsKey("mrn_request_start_time") &&
                    requestBizInfo.containsKey("mrn_request_end_time")) {
                Object startTime = requestBizInfo.get("mrn_request_start_time");
                Object endLongTime = requestBizInfo.get("mrn_request_end_time");
                // Total time needs both values stored as Long. With start 1000 and end 1250 it is
                // 250. If start was never recorded, the total is skipped but the report still
                // runs.
                if (startTime instanceof Long && endLongTime instanceof Long) {
                    bizNetReport.onEvent("mrn_request_network_all_time", ((long) endLongTime - (long) startTime));
                }
            }
            reportToMRNDashboard(bizNetReport);
        } catch (Exception e) {
        }
    }

    @Override
    public void onEndEvent(String eventName, long time, String uniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;

        }
        bizNetReport.onEndEvent(eventName, time);
    }

    @Override
    public void onEvent(String eventName, Object value, String uniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;

        }
        bizNetReport.onEvent(eventName, value);
    }

    @Override
    public String onMapiWithoutInterRequest(JSONObject body, String uniqueId) {
        // The time is taken before parsing so it matches the moment the request reached this path.
        long time = System.currentTimeMillis();
        JSONObject headerJsonObject = body.optJSONObject("headers");
        boolean isPrefetch = false;
        if (headerJsonObject != null) {
            // Either header flag marks the request as a prefetch.
            isPrefetch = headerJsonObject.optBoolean("isPrefetch") || headerJsonObject.optBoolean("isMRNPrefetch");
        }
        String url = body.optString("url");
        JSONArray mapiColorTagArray = body.optJSONArray("MRNColorTagMAPI");
        String mapiColorTagList = "";
        if (mapiColorTagArray != null) {
            mapiColorTagList = mapiColorTagArray.toString();
        }
        return onWithoutInterRequest(body, url, isPrefetch, time, mapiColorTagList, uniqueId);
    }

    @Override
    public String onRequestStart(JSONObject jsonObject, boolean isPrefetch, long currentTimeMillis) {
        // Returns "" when the request is not tagged, and null or a partly built id if an exception
        // is caught.
        String uniqueId = null;
        try {
            String originalUrl = jsonObject.optString("url", "");
            String MRNSendTimestamp = jsonObject.optString("MRNSendTimestamp", "");
            String MRNColorTag;
            // Prefetch requests carry their tags as a MAPI array; others carry a plain color tag
            // string.
            if (isPrefetch) {
                MRNColorTag = ConversionUtil.jsonArrayToList(jsonObject.optJSONArray("MRNColorTagMAPI")).toString();
            } else {
                MRNColorTag = jsonObject.optString("MRNColorTag", "");
            }
            // Only tagged requests with a send timestamp are tracked; an empty list serializes to
            // "[]" and counts as untagged.
            if (TextUtils.isEmpty(MRNColorTag) || MRNColorTag.equals("[]") || TextUtils.isEmpty(MRNSendTimestamp)) {
                return "";
            }
            uniqueId = generateUniqueId(originalUrl, Long.parseLong(MRNSendTimestamp));
            jsonObject.put("RequestUniqueId", uniqueId);
            // Registration has to come before the event calls below, because onEvent drops events
            // for unknown ids.
            createAndAddToMap(uniqueId, originalUrl, isPrefetch, false);
            addBizCustomDefineTime(jsonObject, uniqueId);
            this.reportRequestStartTime(MRNSendTimestamp, uniqueId, currentTimeMillis);
        } catch (Exception e) {
            com.facebook.common.logging.FLog.e("onRequestStart", e.toString());
        }
        return uniqueId;
    }

    @Override
    public void onStartEvent(String eventName, long time, String uniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;

        }
        bizNetReport.onStartEvent(eventName, time);
    }

    @Override
    public String onWithoutInterRequest(JSONObject body, String urlString, boolean isPrefetch, long time, String mapiColorTagList, String uniqueId) {
        //是否是MRN接管的MAPI请求
        if (TextUtils.isEmpty(mapiColorTagList) || mapiColorTagList.equals("[]")) {
            return "";
        }
        //如果大前端没有指定，需要生成唯一一个ID
        if (TextUtils.isEmpty(uniqueId) || isPrefetch) {
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = generateUniqueId(urlString, time);
            }
            createAndAddToMap(uniqueId, urlString, false, isPrefetch);
        }
        onEvent("mrn_request_is_prefetch", isPrefetch, uniqueId);
        // Prefetch requests skip closing the interceptor timing here; for requests served from a
        // prefetch, reportHandleResult closes it.
        if (!isPrefetch) {
            //发送拦截期结束上报信息
            onEndEvent("mrn_request_interceptor_time", time, uniqueId);
        }
        //发送拦截器进行 RequestHandleStart 上报信息
        onStartEvent("mrn_request_param_time", time, uniqueId);
        return uniqueId;
    }

    @Override
    public void putUniqueId(JSONObject modifyOptions, String prefetchUniqueId) {
        if (TextUtils.isEmpty(prefetchUniqueId)) {
            return;
        }
        // The lookup also refreshes the prefetch id's recency.
        Map<String, Object> networkInfoMap = getNetWorkInfo(prefetchUniqueId);
        if (networkInfoMap == null) {
            return;
        }
        try {
            Object isPrefetch = networkInfoMap.get("mrn_request_is_prefetch");
            // Only ids whose info records mrn_request_is_prefetch as true, set in
            // onWithoutInterRequest, are written into the options.
            if (isPrefetch instanceof Boolean && (boolean) isPrefetch) {
                modifyOptions.put("prefetchUniqueId", prefetchUniqueId);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void reportHandleResult(JSONObject jsonObject, String uniqueId, long time) {
        boolean fromPrefetchHandle = jsonObject.optBoolean("fromPrefetchInterceptor");
        String prefetchUniqueId = jsonObject.optString("prefetchUniqueId");
        // A result served by the prefetch interceptor closes the interceptor timing and merges the
        // prefetch data into this request.
        if (fromPrefetchHandle && !TextUtils.isEmpty(prefetchUniqueId)) {
            onEndEvent("mrn_request_interceptor_time", time, uniqueId);
            prefetchMerge(uniqueId, prefetchUniqueId);
        }
        if (fromPrefetchHandle) {
            // The merged map is stored for getMrnPrefetchNetWorkInfo whenever the result came from
            // the prefetch interceptor, with or without a prefetch id.
            putMrnPrefetchNetWorkInfo(uniqueId);
        }
        // Opens the JS response timing that netWorkEndReport closes with the end timestamp.
        onStartEvent("mrn_request_js_response_time", time, uniqueId);
    }

    @Override
    public void setBundleInfo(MRNInstance mrnInstance, String bundleName, String bundleVersion, String uniqueId) {
        BizNetReport bizNetReport = getNetWorkReporter(uniqueId);
        if (bizNetReport == null) {
            return;

        }
        bizNetReport.setBundleInfo(mrnInstance, bundleName, bundleVersion);
    }

    @Override
    public void addNetWorkDataInterceptor(List<Interceptor2> interceptorList) {
        if (interceptorList == null) {
            return;
        }
        // Inserted at index 0 so it runs before the interceptors already in the list.
        interceptorList.add(0, new Interceptor2() {
            @Override
            public RawResponse intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String uniqueId = request.header("RequestUniqueId");
                // The internal id header is removed from the request passed on, on every path,
                // including those that skip the extras.
                Request build = request.newBuilder().removeHeader("RequestUniqueId").build();
                if (TextUtils.isEmpty(uniqueId)) {
                    return chain.proceed(build);
                }
                Map<String, Object> beforeInfoMap = getNetWorkInfo(uniqueId);
                if (beforeInfoMap == null) {
                    return chain.proceed(build);
                }
                RequestExtraContext headCommand = RequestExtraContext.current();
                if (headCommand == null) {
                    return chain.proceed(build);
                }
                Map<String, Object> annotation = headCommand.getExtras();
                if (annotation == null) {
                    return chain.proceed(build);
                }
                // Puts the request's live info map, not a copy, into the extras.
                annotation.put("mrn_extra", beforeInfoMap);
                return chain.proceed(build);
            }
        });

    }

    @Override
    public String getUniqueId(JSONObject headJSONObject) {
        // Returns "" when the header JSON has no id.
        return headJSONObject.optString("RequestUniqueId", "");
    }
}
