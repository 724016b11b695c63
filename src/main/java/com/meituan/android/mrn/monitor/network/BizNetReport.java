/*
 * Holds per-request network reporting data: identity fields from the constructor, bundle info set
 * later, and a thread-safe map of named events. onStartEvent stores a raw value, and a matching
 * onEndEvent replaces it with the difference, so a key ends up holding a duration.
 */
package com.meituan.android.mrn.monitor.network;

import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.Paladin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BizNetReport {

    static {
        Paladin.c(-8506848599087073961L);
    }

    public String uniqueId;
    public String url;
    public boolean isMapi;
    public String bundleName;
    public String bundleVersion;
    public MRNInstance mrnInstance;
    public Map<String, Object> mrnNetWorkInfo;
    public boolean isPrefetch;

    public BizNetReport(String uniqueId, String url, boolean isMapi) {
        // ConcurrentHashMap rejects null keys and values, so onEvent with a null value throws
        // NullPointerException.
        mrnNetWorkInfo = new ConcurrentHashMap<>();
        isPrefetch = false;
        this.uniqueId = uniqueId;
        this.url = url;
        this.isMapi = isMapi;
    }

    /**
     * Example: onStartEvent("dns", 1000) followed by onEndEvent("dns", 1250) stores 250. Without a
     * prior start, the raw end value is stored. A non-Long existing value is left unchanged.
     */
    public void onEndEvent(String key, long value) {
        if (!mrnNetWorkInfo.containsKey(key)) {
            mrnNetWorkInfo.put(key, value);
        } else if (mrnNetWorkInfo.get(key) instanceof Long) {
            value = value - (Long)mrnNetWorkInfo.get(key);
            mrnNetWorkInfo.put(key, value);
        }
    }

    public void setBundleInfo(MRNInstance mrnInstance, String bundleName, String bundleVersion) {
        this.mrnInstance = mrnInstance;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public MRNInstance getMrnInstance() {
        return mrnInstance;
    }

    public Map<String, Object> getMrnNetWorkInfo() {
        return mrnNetWorkInfo;
    }

    public boolean isPrefetch() {
        return isPrefetch;
    }

    public void setPrefetch(boolean prefetch) {
        isPrefetch = prefetch;
    }

    public void onEvent(String key, Object value) {
        mrnNetWorkInfo.put(key, value);
    }

    public void onStartEvent(String key, long value) {
        mrnNetWorkInfo.put(key, value);
    }
}
