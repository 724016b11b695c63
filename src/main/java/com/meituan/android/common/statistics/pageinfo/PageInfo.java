package com.meituan.android.common.statistics.pageinfo;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * One page known to the analytics SDK, by its page info key: its name and the values added to its
 * events.
 */
public class PageInfo {

    private final String pageInfoKey;

    public PageInfo(String pageInfoKey) {
        this.pageInfoKey = pageInfoKey;
    }

    public String getKey() {
        return pageInfoKey;
    }

    public String getPageName() {
        return Statistics.getPageName(pageInfoKey);
    }

    /** A copy of the values added to the page's events; empty when none are set. */
    public Map<String, Object> getValLab() {
        Map<String, Object> valLab = Statistics.getValLab(pageInfoKey);
        return valLab == null ? new HashMap<String, Object>() : new HashMap<>(valLab);
    }

    /** Drops the values added to the page's events. */
    public void clearValLab() {
        Statistics.setValLab(pageInfoKey, null);
    }
}
