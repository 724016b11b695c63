package com.dianping.titans.offline;

import android.text.TextUtils;

import com.dianping.titans.offline.entity.OfflineRuleItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * offline packages' resources by url. Nothing is downloaded here; a resource that was registered
 * is served, any other url goes to the network.
 */
public class OfflineCenter {
    private static final OfflineCenter INSTANCE = new OfflineCenter();

    private final Map<String, OfflineRuleItem> rules = new ConcurrentHashMap<>();

    public static OfflineCenter getInstance() {
        return INSTANCE;
    }

    /** Serves the item's file for its url from now on. */
    public void register(OfflineRuleItem item) {
        if (item != null && !TextUtils.isEmpty(item.url)) {
            rules.put(item.url, item);
        }
    }

    /** The offline resource for the url, or null when no package holds it. */
    public OfflineRuleItem getOfflineResouce(String url) {
        return TextUtils.isEmpty(url) ? null : rules.get(url);
    }

    /** The name hits and misses of the url are reported under, or null when it has none. */
    public String getOfflineReportName(String url) {
        OfflineRuleItem item = getOfflineResouce(url);
        if (item == null) {
            return null;
        }
        return TextUtils.isEmpty(item.reportName) ? item.getProject() : item.reportName;
    }
}
