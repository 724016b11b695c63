package com.sankuai.merchant.h5.stat;

import android.os.SystemClock;

/**
 * Collects a web page's load statistics: when its load started and how long it took to finish.
 */
public class WebStatCollector {

    private String url;
    private long startTime;
    private long loadTime = -1;

    public void onPageStarted(String url) {
        this.url = url;
        this.startTime = SystemClock.elapsedRealtime();
        this.loadTime = -1;
    }

    public void onPageFinished(String url) {
        if (startTime > 0 && loadTime < 0) {
            loadTime = SystemClock.elapsedRealtime() - startTime;
        }
    }

    public String getUrl() {
        return url;
    }

    /** Milliseconds from the start of the load to its finish; -1 while the page loads. */
    public long getLoadTime() {
        return loadTime;
    }
}
