/*
 * Provides a no-op NetWorkReportInterface, where every void method does nothing and nothing is
 * recorded. Most String methods return an empty string, but onMapiWithoutInterRequest returns
 * null, as do both map getters, so callers must handle null from those three.
 */
package com.meituan.android.mrn.monitor.network;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EmptyNetWorkReport implements NetWorkReportInterface {

    static {
        Paladin.c(-1334296139230318550L);
    }

    @Override
    public String getUniqueId(JSONObject headers) {
        return "";
    }

    @Override
    public String onWithoutInterRequest(JSONObject extraInfo, String url, boolean isMapiUrl, long codeCacheState, String bundleName, String bundleVersion) {
        return "";
    }

    @Override
    public String onMapiWithoutInterRequest(JSONObject extraInfo, String url) {
        // Returns null rather than the empty string that the other String methods return.
        return null;
    }

    @Override
    public String onRequestStart(JSONObject headers, boolean isMapi, long startTime) {
        return "";
    }

    /**
     * Leaves the list untouched, so no interceptor is added.
     */
    @Override
    public void addNetWorkDataInterceptor(List<Interceptor2> interceptorList) {

    }

    @Override
    public void setBundleInfo(MRNInstance mrnInstance, String bundleName, String bundleVersion, String uniqueId) {

    }

    @Override
    public void putUniqueId(JSONObject headers, String uniqueId) {

    }

    @Override
    public void addUniqueIDToHeader(JSONObject params, String uniqueId) {

    }

    @Override
    public void addUniqueIDToWritableMap(WritableMap map, String uniqueId) {

    }

    @Override
    public void reportHandleResult(JSONObject headers, String url, long startTime) {

    }

    @Override
    public void onEvent(String key, Object value, String uniqueId) {

    }

    @Override
    public void onStartEvent(String key, long value, String uniqueId) {

    }

    @Override
    public void onEndEvent(String key, long value, String uniqueId) {

    }

    @Override
    public Map<String, Object> getMrnPrefetchNetWorkInfo() {
        // Null rather than an empty map; callers must null-check before reading.
        return null;
    }

    @Override
    public Map<String, Object> getNetWorkInfo(String uniqueId) {
        return null;
    }

    @Override
    public void netWorkEndReport(String bundleName, String uniqueId) {

    }

    @Override
    public void destroyReporter(String uniqueId) {

    }
}
