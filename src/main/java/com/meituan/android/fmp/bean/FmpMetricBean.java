/*
 * Mutable record of one page's metric sample: page identity, timing, rate values, tags and an
 * ActivityCache. String fields start as empty strings rather than null, and both maps are created
 * up front. reset() returns every field to those starting values, swapping in new tags and cache
 * objects instead of clearing the old ones.
 */
package com.meituan.android.fmp.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FmpMetricBean {
    public String sessionId;
    public String pageName;
    public String pageUrl;
    public String pageType;
    public float fillRate;
    public long startTime;
    public float layoutRate;
    public Map<String, String> tags;

    public float fillWeight;
    public float widthRate;
    public float heightRate;
    public float calculateRate;
    public String referrer;
    public String bundleName;
    public String source;

    public ActivityCache cache;
    public String extraInfo;

    public FmpMetricBean() {
        this.pageName = "";
        this.pageUrl = "";
        this.pageType = "";

        this.sessionId = "";
        this.referrer = "";
        this.source = "";
        this.bundleName = "";
        this.extraInfo = "";

        this.tags = new ConcurrentHashMap<String, String>();
        this.cache = new ActivityCache();
    }

    /**
     * A rate of exactly 0 reads as unset, so a measured rate of 0.0 cannot be told apart from no
     * rate.
     */
    public boolean hasFillRate() {
        return this.fillRate != 0;
    }

    public boolean hasLayoutRate() {
        return this.layoutRate != 0;
    }

    public void reset() {
        this.pageName = "";
        this.pageUrl = "";
        this.pageType = "";
        this.fillRate = 0;
        this.startTime = 0L;
        this.layoutRate = 0;
        this.sessionId = "";
        this.referrer = "";
        this.source = "";

        this.fillWeight = 0;
        this.widthRate = 0;
        this.heightRate = 0;
        this.calculateRate = 0;
        this.bundleName = "";
        this.extraInfo = "";
        // New objects rather than clear(): anyone still holding the previous tags map or cache
        // keeps its old contents.
        this.tags = new ConcurrentHashMap<String, String>();
        this.cache = new ActivityCache();
    }
}
