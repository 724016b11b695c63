package com.sankuai.merchant.platform.fast.analyze;

import android.view.View;

import java.util.Map;

import unnamed.Analytics2;

/**
 * The statistics calls under the name the home and business screens use: the events of
 * {@link AnalyticsTracker}, plus the few kinds only these screens send.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AnalyticsReporter extends AnalyticsTracker {
    protected AnalyticsReporter() {
    }

    /** An event log of the older form: bid, cid, lab, view tag and extra params. */
    public static void report(String bid, String cid, Map lab, String viewTag, Map additional) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, null);
    }

    public static void report(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    /** A click of a bid on a page. */
    public static void report(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    /** A view of a page. */
    public static void report(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void reportEvent(String bid, String cid, Map lab, String viewTag, Map additional) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, null);
    }

    /** A button of a dialog, logged in the older form. */
    public static void reportDialogEvent(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    /** The state of a chat shown on a page. */
    public static void reportImStatus(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void reportExposure(String channel, Object page, String bid, Map lab, String cid) {
        Analytics2.writeView(channel, page, bid, lab, cid, null);
    }

    public static void moduleClick(String channel, Object page, String bid, Map lab, String cid) {
        Analytics2.writeClick(channel, page, bid, lab, cid, null);
    }
}
