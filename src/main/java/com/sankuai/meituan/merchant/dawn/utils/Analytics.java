package com.sankuai.meituan.merchant.dawn.utils;

import android.util.Log;

import java.util.Map;

/**
 * The clicks and page views the media editor reports, by event id (bid) and page id (cid). The
 * analytics service is not part of this build: each report is written to the log.
 */
public final class Analytics {
    private static final String TAG = "DawnAnalytics";

    private Analytics() {
    }

    public static void click(String bid, String cid) {
        Log.i(TAG, "click " + bid + " on " + cid);
    }

    public static void logClick(String bid, String cid) {
        click(bid, cid);
    }

    public static void logClickWithParams(String bid, Map<String, ?> params, String cid) {
        Log.i(TAG, "click " + bid + " on " + cid + " " + params);
    }

    public static void logEvent(String bid, Map<String, ?> params, String cid) {
        Log.i(TAG, "event " + bid + " on " + cid + " " + params);
    }

    public static void sendEvent(String bid, String cid) {
        Log.i(TAG, "event " + bid + " on " + cid);
    }

    public static void sendEventWithValues(String bid, Map<String, ?> values, String cid) {
        logEvent(bid, values, cid);
    }

    public static void pageView(String category, Object page, String cid, Map<String, ?> params) {
        Log.i(TAG, "page " + cid + " (" + category + ", " + (page == null ? "" : page.getClass().getSimpleName())
                + ")" + (params == null ? "" : " " + params));
    }

    public static void logPageView(String category, Object page, String cid, Map<String, ?> params) {
        pageView(category, page, cid, params);
    }

    public static void sendPageView(String category, Object page, String cid, Map<String, ?> params) {
        pageView(category, page, cid, params);
    }
}
