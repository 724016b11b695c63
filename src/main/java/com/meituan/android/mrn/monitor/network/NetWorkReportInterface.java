/*
 * Declares the network reporting contract used by the monitor. Most calls carry a uniqueId string
 * that ties events, bundle info and the final report to one request. Several methods return such
 * ids, and destroyReporter takes one to end that request's reporting.
 */
package com.meituan.android.mrn.monitor.network;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.MRNInstance;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface NetWorkReportInterface {

    String getUniqueId(JSONObject headers);

    String onWithoutInterRequest(JSONObject extraInfo, String url, boolean isMapiUrl, long codeCacheState, String bundleName, String bundleVersion);

    String onMapiWithoutInterRequest(JSONObject extraInfo, String url);

    /**
     * Returns a String; the empty implementation returns "".
     */
    String onRequestStart(JSONObject headers, boolean isMapi, long startTime);

    void addNetWorkDataInterceptor(List<Interceptor2> interceptorList);

    void setBundleInfo(MRNInstance mrnInstance, String bundleName, String bundleVersion, String uniqueId);

    void putUniqueId(JSONObject headers, String uniqueId);

    void addUniqueIDToHeader(JSONObject params, String uniqueId);

    void addUniqueIDToWritableMap(WritableMap param, String uniqueId);

    void reportHandleResult(JSONObject headers, String url, long startTime);

    void onEvent(String key, Object value, String uniqueId);

    void onStartEvent(String key, long value, String uniqueId);

    void onEndEvent(String key, long value, String uniqueId);

    /**
     * Takes no uniqueId, unlike getNetWorkInfo; the empty implementation returns null from both.
     */
    Map<String, Object> getMrnPrefetchNetWorkInfo();

    Map<String, Object> getNetWorkInfo(String uniqueId);

    void netWorkEndReport(String bundleName, String uniqueId);

    void destroyReporter(String uniqueId);
}
