package com.meituan.android.mrn.module.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Statistics of the MRN modules' network requests: how many requests went to each url.
 */
public class StatisticUtil {
    private static final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();

    /** Counts the request that the arguments ("url", with an optional "baseURL") describe. */
    public static void handlerNetworkStatistics(JSONObject request) {
        if (request == null) {
            return;
        }
        String url = request.optString("baseURL", "") + request.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AtomicInteger fresh = new AtomicInteger();
        AtomicInteger count = requestCounts.putIfAbsent(url, fresh);
        (count == null ? fresh : count).incrementAndGet();
    }

    /** How many requests went to the url so far. */
    public static int getRequestCount(String url) {
        AtomicInteger count = url == null ? null : requestCounts.get(url);
        return count == null ? 0 : count.get();
    }

    /** A click (MGE) in the channel of the category, on the page, for the element bid in cid. */
    public static void trackMGEClickEvent(String category, String pageInfoKey, String cid, String bid, Map<String, Object> valLab) {
        Statistics.getChannel(category).writeModelClick(pageInfoKey, bid, valLab, cid);
    }

    /** A view (MGE) in the channel of the category, on the page, of the element bid in cid. */
    public static void trackMGEViewEvent(String category, String pageInfoKey, String cid, String bid, Map<String, Object> valLab) {
        Statistics.getChannel(category).writeModelView(pageInfoKey, bid, valLab, cid);
    }
}
